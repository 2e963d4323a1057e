/*
 * Holds the views of one native ad row in a RecyclerView. The constructor finds each view once by
 * id in the item view and keeps it in a final field. The getters hand these views to whoever binds
 * the ad, so binding a recycled row needs no new lookups.
 */
package com.jalnorex.khmerplaymusic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.jalnorex.khmerplaymusic.R;

public final class AdsViewHolder extends RecyclerView.ViewHolder {
  
  private final NativeAdLayout adsNative;
  private final TextView nativeAdTitle, nativeAdBody, nativeAdSponsoredLabel, nativeAdSocialContext;
  private final Button nativeAdCallToAction;
  private final MediaView nativeAdIcon, nativeAdMedia;
  private final LinearLayout adChoicesContainer;

  /**
   * Every lookup runs once per holder. When the inflated layout lacks one of these ids,
   * findViewById returns null and so does the matching getter. Icon and media are both MediaView,
   * and the AdChoices area is a LinearLayout.
   */
  public AdsViewHolder(View itemView) {
    super(itemView);
    this.adsNative = itemView.findViewById(R.id.native_ad_container);
    this.nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
    this.nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
    this.nativeAdSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
    this.nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
    this.nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
    this.nativeAdBody = itemView.findViewById(R.id.native_ad_body);
    this.nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
    this.adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
  }

  public final LinearLayout getAdChoicesContainer() {
    return this.adChoicesContainer;
  }

  public final NativeAdLayout getAdsNative() {
    return this.adsNative;
  }

  public final TextView getNativeAdBody() {
    return this.nativeAdBody;
  }

  public final Button getNativeAdCallToAction() {
    return this.nativeAdCallToAction;
  }

  public final MediaView getNativeAdIcon() {
    return this.nativeAdIcon;
  }

  public final MediaView getNativeAdMedia() {
    return this.nativeAdMedia;
  }

  public final TextView getNativeAdSocialContext() {
    return this.nativeAdSocialContext;
  }

  public final TextView getNativeAdSponsoredLabel() {
    return this.nativeAdSponsoredLabel;
  }

  public final TextView getNativeAdTitle() {
    return this.nativeAdTitle;
  }
}

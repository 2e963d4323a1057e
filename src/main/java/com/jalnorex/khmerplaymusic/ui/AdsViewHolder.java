package com.jalnorex.khmerplaymusic.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.jalnorex.khmerplaymusic.R;

/**
 * Caches the native ad views once per row so binding does not repeat lookups. Icon and media both
 * use MediaView, the view type the ad SDK renders into.
 */
public final class AdsViewHolder extends RecyclerView.ViewHolder {
  
  private final NativeAdLayout adsNative;
  private final TextView nativeAdTitle, nativeAdBody, nativeAdSponsoredLabel, nativeAdSocialContext;
  private final Button nativeAdCallToAction;
  private final MediaView nativeAdIcon, nativeAdMedia;
  private final LinearLayout adChoicesContainer;

  /**
   * Each id must be in the inflated ad layout with exactly the cast type, or construction throws
   * ClassCastException. An id absent from the layout leaves that field null, and binding then
   * fails.
   */
  public AdsViewHolder(View itemView) {
    super(itemView);
    View findViewById = itemView.findViewById(R.id.native_ad_container);
    this.adsNative = (NativeAdLayout)findViewById;
    View findViewById2 = itemView.findViewById(R.id.native_ad_icon);
    this.nativeAdIcon = (MediaView)findViewById2;
    View findViewById3 = itemView.findViewById(R.id.native_ad_title);
    this.nativeAdTitle = (TextView)findViewById3;
    View findViewById4 = itemView.findViewById(R.id.native_ad_sponsored_label);
    this.nativeAdSponsoredLabel = (TextView)findViewById4;
    View findViewById5 = itemView.findViewById(R.id.native_ad_media);
    this.nativeAdMedia = (MediaView)findViewById5;
    View findViewById6 = itemView.findViewById(R.id.native_ad_social_context);
    this.nativeAdSocialContext = (TextView)findViewById6;
    View findViewById7 = itemView.findViewById(R.id.native_ad_body);
    this.nativeAdBody = (TextView)findViewById7;
    View findViewById8 = itemView.findViewById(R.id.native_ad_call_to_action);
    this.nativeAdCallToAction = (Button)findViewById8;
    // The ad choices view is added into this container at bind time rather than declared in the
    // layout.
    View findViewById9 = itemView.findViewById(R.id.ad_choices_container);
    this.adChoicesContainer = (LinearLayout)findViewById9;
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

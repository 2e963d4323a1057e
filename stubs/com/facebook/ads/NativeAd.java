/*
 * Stand-in for Meta Audience Network's NativeAd (an ad service that can't be had here): one ad of a
 * NativeAdsManager with the texts a list row shows. The stand-in has no advertiser, so its texts
 * name the placement and the ad's number; registering views for interaction does nothing.
 */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    private final String placementId;
    private final int number;

    NativeAd(String placementId, int number) {
        this.placementId = placementId;
        this.number = number;
    }

    public String getAdvertiserName() {
        return "Ad " + number;
    }

    public String getAdBodyText() {
        return "Native ad " + number + " of placement " + placementId;
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
            List<View> clickableViews) {
    }
}

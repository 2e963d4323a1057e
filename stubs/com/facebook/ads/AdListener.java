/*
 * Stand-in for Meta Audience Network's AdListener (an ad service that can't be had here): the
 * load and interaction callbacks shared by the ad formats.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

/*
 * Stand-in for Meta Audience Network's InterstitialAdListener (an ad service that can't be had
 * here): adds the full-screen ad's display and dismissal to the load callbacks.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

package com.jalnorex.khmerplaymusic.ui

import android.os.Handler
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

class MainActivityInterstitialAdListener(private val activity: MainActivity) : InterstitialAdListener {

    override fun onInterstitialDisplayed(ad: Ad?) {}

    override fun onAdClicked(ad: Ad?) {}

    override fun onLoggingImpression(ad: Ad?) {}

    /**
     * Cleared so the delayed show in onAdLoaded finds no ad after dismissal.
     */
    override fun onInterstitialDismissed(ad: Ad?) {
        activity.interstitialFacebook = null
    }

    override fun onError(ad: Ad?, error: AdError?) {
    }

    override fun onAdLoaded(ad: Ad?) {
        if (activity.storeAdsStyle == MainActivity.AdsTypeEnum.HOME.value) {
            // Shows 200 ms later, only for the HOME style; it rechecks that the ad is still loaded
            // and not invalidated.
            Handler().postDelayed({
                activity.interstitialFacebook?.let {
                    if (it.isAdLoaded && !it.isAdInvalidated)
                        activity.interstitialFacebook!!.show()
                }
            }, 200)
        }
    }

}

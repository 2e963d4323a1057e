/*
 * Stand-in for Meta Audience Network's NativeAdsManager (an ad service that can't be had here):
 * loading reports success to the listener on the main thread and holds the requested number of
 * ads, which nextNativeAd hands out in turn.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        handler.post(() -> {
            ads.clear();
            for (int i = 1; i <= numAdsRequested; i++) ads.add(new NativeAd(placementId, i));
            if (listener != null) listener.onAdsLoaded();
        });
    }

    /** The next loaded ad, starting again after the last; null before the ads have loaded. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        return ads.get(next++ % ads.size());
    }
}

/*
 * Starts the Audience Network SDK through the static Companion holder. Companion.initialize does
 * nothing if the SDK reports it is already initialized. Otherwise it builds init settings with a
 * new instance of this class as the listener. The listener's onInitialized reads the result
 * message and discards it.
 */
package com.jalnorex.khmerplaymusic.util;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public final class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {
    public static final AudienceNetworkInitializeHelper.Companion Companion;

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        result.getMessage();
    }

    public static final class Companion {
        private Companion() {
        }

        public void initialize(Context context) {
            if(!AudienceNetworkAds.isInitialized(context)){
                AudienceNetworkInitializeHelper listener = new AudienceNetworkInitializeHelper();
                AudienceNetworkAds.InitSettingsBuilder initSettings = AudienceNetworkAds.buildInitSettings(context)
                        .withInitListener(listener);
                initSettings.initialize();
            }
        }
    }

    static {
        Companion = new AudienceNetworkInitializeHelper.Companion();
    }}

package com.jalnorex.khmerplaymusic;

import com.jalnorex.khmerplaymusic.util.AppPreferences;

import d.f.a.q;

import l.d_2;

public final class ApplicationKt {
        /**
         * Built from ApplicationKt$APP_PREFERENCES$2, which reads
         * AppApplication.Companion.getPrefs.
         */
        private static final d_2 appPreferencesDelegate = q.C(ApplicationKt$APP_PREFERENCES$2.INSTANCE);

    public static final AppPreferences getAPP_PREFERENCES() {

            return (AppPreferences) appPreferencesDelegate.getValue();
    }
}

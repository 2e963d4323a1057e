package com.jalnorex.khmerplaymusic;

import com.jalnorex.khmerplaymusic.util.AppPreferences;

import l.r.b.a;
import l.r.c.k_2;

public final class ApplicationKt$APP_PREFERENCES$2 extends k_2<AppPreferences> implements a<AppPreferences> {
    public static final ApplicationKt$APP_PREFERENCES$2 INSTANCE = new ApplicationKt$APP_PREFERENCES$2();

    public ApplicationKt$APP_PREFERENCES$2() {
        super(0);
    }

    @Override
    public final AppPreferences invoke() {

        return AppApplication.Companion.getPrefs();
    }
}

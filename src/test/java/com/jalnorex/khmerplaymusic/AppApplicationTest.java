package com.jalnorex.khmerplaymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalnorex.khmerplaymusic.util.LocaleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startsWithPrefsNightModeAndLanguageAndNoBundledDatabase() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertNotNull(AppApplication.prefs);
        assertSame(AppApplication.prefs, ApplicationKt.getAPP_PREFERENCES());
        // Nothing saved: the light theme and Khmer
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(new Locale(LocaleManager.LANGUAGE_KHMER), Locale.getDefault());
        assertFalse(new File(app.getFilesDir(), Constants.DataBaseName).exists());

        AppApplication.prefs.setTheme(app.getString(R.string.theme_pref_dark));
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void savedLanguageSurvivesAndIsApplied() {
        Context app = RuntimeEnvironment.getApplication();
        LocaleManager.setNewLocale(app, LocaleManager.LANGUAGE_ENGLISH);
        assertEquals(LocaleManager.LANGUAGE_ENGLISH, LocaleManager.getLocaleCode(app));
        Context localized = LocaleManager.setLocale(app);
        assertEquals("New", localized.getString(R.string.new_songs));
        assertEquals(new Locale("en"), Locale.getDefault());
    }
}

/*
 * Robolectric tests of the app's start-up, run on the application the runner creates: its
 * preferences, night mode and default locale, the first-run copy of the bundled Realm database
 * into filesDir, and the saving and applying of a language through LocaleManager. The first test
 * checks the state straight after start-up, then saves the dark theme and calls onCreate again to
 * see the mode follow. The second test switches the language and checks both the returned
 * context's resources and the JVM default locale.
 */
package com.jalnorex.khmerplaymusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll;
import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import com.jalnorex.khmerplaymusic.util.LocaleManager;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startsWithPrefsNightModeLanguageAndTheBundledDatabase() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertNotNull(AppApplication.prefs);
        // The Java field and the Kotlin top-level APP_PREFERENCES must be the same object, so code
        // in both languages shares one set of preferences.
        assertSame(AppApplication.prefs, ApplicationKt.getAPP_PREFERENCES());
        // Nothing saved: the light theme and Khmer
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(new Locale(LocaleManager.LANGUAGE_KHMER), Locale.getDefault());

        // The bundled database was copied whole, and opens as the app configures it, with its key
        File copied = new File(app.getFilesDir(), Constants.DataBaseName);
        byte[] bundled;
        try (InputStream asset = app.getAssets().open(Constants.DataBaseName)) {
            bundled = asset.readAllBytes();
        }
        // Byte-for-byte equality shows the copy neither cut the asset short nor changed it.
        assertArrayEquals(bundled, Files.readAllBytes(copied.toPath()));
        Realm realm = RealmDatabaseAll.Companion.getInstance(app).getRealm();
        // Canonical paths compare the real file, so a Realm opened under another name or directory
        // fails here.
        assertEquals(copied.getCanonicalPath(), realm.getPath());
        assertTrue(realm.where(AllMusicRM.class).findAll().isEmpty());
        // Already at schema version 2 with the models' tables: opening it changed nothing
        assertArrayEquals(bundled, Files.readAllBytes(copied.toPath()));
        realm.close();

        AppApplication.prefs.setTheme(app.getString(R.string.theme_pref_dark));
        // The theme preference takes effect when onCreate runs, so onCreate is called again after
        // the dark theme is saved.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void savedLanguageSurvivesAndIsApplied() {
        Context app = RuntimeEnvironment.getApplication();
        LocaleManager.setNewLocale(app, LocaleManager.LANGUAGE_ENGLISH);
        assertEquals(LocaleManager.LANGUAGE_ENGLISH, LocaleManager.getLocaleCode(app));
        Context localized = LocaleManager.setLocale(app);
        // The string comes from the context that setLocale returns, so it proves the resources
        // themselves were switched.
        assertEquals("New", localized.getString(R.string.new_songs));
        assertEquals(new Locale("en"), Locale.getDefault());
        // A language tag gives its language and country
        Context chinese = LocaleManager.setNewLocale(app, LocaleManager.LANGUAGE_CHINESE);
        // This reads the locale of the context that was returned rather than the default, and
        // compares both language and country.
        assertEquals(Locale.SIMPLIFIED_CHINESE, chinese.getResources().getConfiguration().getLocales().get(0));
    }
}

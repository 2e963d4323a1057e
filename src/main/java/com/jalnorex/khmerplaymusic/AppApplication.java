/*
 * Sets up process-wide state at startup and keeps a locale applied to the application context.
 * onCreate builds the shared AppPreferences first, then sets the night mode, starts the ad helper,
 * enables Crashlytics and copies the bundled database into internal storage when it is absent.
 * Companion.getPrefs reads the static prefs field and throws until onCreate has assigned it.
 */
package com.jalnorex.khmerplaymusic;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jalnorex.khmerplaymusic.helpers.ThemeHelper;
import com.jalnorex.khmerplaymusic.util.AppPreferences;
import com.jalnorex.khmerplaymusic.util.AudienceNetworkInitializeHelper;
import com.jalnorex.khmerplaymusic.util.LocaleManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class AppApplication extends Application {

    public static final Companion Companion = new Companion();
    public static AppPreferences prefs;

    private final void copyBundledRealmFile() {
        Context applicationContext = getApplicationContext();
        // The output stream is opened before the asset, so if the asset cannot be opened an empty
        // file already exists; the catch deletes it, or initializeRealmDB would take it for a
        // finished copy.
        File file = new File(applicationContext.getFilesDir(), Constants.DataBaseName);
        // Both streams are closed on leaving the try, before a failed copy's file is deleted
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             InputStream inputStream = getAssets().open(Constants.DataBaseName)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream; returning leaves the try, which closes both
                // streams.
                if (read <= 0) {
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException exception) {
            // Remove a partially copied database so the copy is retried next launch
            deleteIfExists(file.getAbsolutePath());
            exception.printStackTrace();
        }
    }

    private final void deleteIfExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private final void initializeRealmDB() {
        Context applicationContext = getApplicationContext();
        // An existing file is never replaced, so a changed bundled asset does not reach an install
        // that has already copied it.
        if (!new File(applicationContext.getFilesDir(), Constants.DataBaseName).exists()) {
            copyBundledRealmFile();
        }
    }

    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleManager.setLocale(context));
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LocaleManager.setLocale(this);
    }

    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // Assigned first so that anything run later which reads Companion.getPrefs finds it set.
        prefs = new AppPreferences(applicationContext);
        AppCompatDelegate.setDefaultNightMode(ThemeHelper.getDefaultNightMode(applicationContext));
        AudienceNetworkInitializeHelper.Companion.initialize(this);
        // Enable Crashlytics collection and persist the setting
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Runs on the calling thread, so the copy completes before onCreate returns.
        initializeRealmDB();
    }

    public static final class Companion {
        public final AppPreferences getPrefs() {
            AppPreferences appPreferences = AppApplication.prefs;
            if (appPreferences != null) {
                return appPreferences;
            }
            // The call always throws; the throw null after it only gives the method an ending the
            // compiler accepts.
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        public final void setPrefs(AppPreferences appPreferences) {
            AppApplication.prefs = appPreferences;
        }

        private Companion() {
        }
    }
}

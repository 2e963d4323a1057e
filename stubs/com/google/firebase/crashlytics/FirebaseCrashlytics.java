/*
 * Stand-in for Firebase Crashlytics (a remote crash-report service that can't be had here): it
 * sends nothing; setting collection on or off persists the flag in Crashlytics' preferences file.
 */
package com.google.firebase.crashlytics;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseCrashlytics {
    public static final String PREFS_NAME = "com.google.firebase.crashlytics";
    public static final String COLLECTION_ENABLED = "firebase_crashlytics_collection_enabled";
    private final Context context;

    private FirebaseCrashlytics(Context context) {
        this.context = context;
    }

    public static FirebaseCrashlytics getInstance() {
        // The default Firebase app belongs to the running application.
        return new FirebaseCrashlytics(ActivityThread.currentApplication());
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(COLLECTION_ENABLED, enabled).commit();
    }
}

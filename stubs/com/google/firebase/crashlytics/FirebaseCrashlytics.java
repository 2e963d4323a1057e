/*
 * Stand-in for Firebase Crashlytics (a remote crash-report service that can't be had here): it
 * sends nothing; setting collection on or off persists the flag in Crashlytics' preferences file.
 */
package com.google.firebase.crashlytics;

import android.content.Context;

import com.google.firebase.provider.FirebaseInitProvider;

public class FirebaseCrashlytics {
    public static final String PREFS_NAME = "com.google.firebase.crashlytics";
    public static final String COLLECTION_ENABLED = "firebase_crashlytics_collection_enabled";
    private static FirebaseCrashlytics instance;
    private final Context context;

    private FirebaseCrashlytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            Context context = FirebaseInitProvider.applicationContext;
            if (context == null) throw new IllegalStateException("Default FirebaseApp is not initialized.");
            instance = new FirebaseCrashlytics(context);
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(COLLECTION_ENABLED, enabled).commit();
    }
}

/*
 * Stores the chosen UI language in private shared preferences and applies it by building a Context
 * whose configuration carries that locale. setNewLocale saves and then applies a new tag, while
 * setLocale reapplies the stored one, defaulting to Khmer. Callers must use the returned Context,
 * because the one passed in is left unchanged.
 */
package com.jalnorex.khmerplaymusic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;


public final class LocaleManager {
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_KHMER = "km";
    /**
     * A language tag: Locale.forLanguageTag splits it into the language zh and the country CN.
     */
    public static final String LANGUAGE_CHINESE = "zh-CN";
    public static final String LANGUAGE_LOCALE = "LANGUAGE_LOCALE";
    private LocaleManager() {}

    private static SharedPreferences getAppSharedPref(Context context) {
        return context.getSharedPreferences("AppSharedPref_Language", Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        // Also replaces the JVM-wide default locale, which affects default-locale formatting
        // elsewhere, such as String.format.
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static String getLocaleCode(Context context) {
        String localeCode = getAppSharedPref(context).getString(LANGUAGE_LOCALE, LANGUAGE_KHMER);
        return localeCode != null ? localeCode : LANGUAGE_KHMER;
    }

    public static Context setLocale(Context context) {
        return updateResources(context, getLocaleCode(context));
    }

    public static Context setNewLocale(Context context, String language) {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // immediate getLocaleCode already sees the new tag.
        getAppSharedPref(context).edit().putString(LANGUAGE_LOCALE, language).apply();
        return updateResources(context, language);
    }
}

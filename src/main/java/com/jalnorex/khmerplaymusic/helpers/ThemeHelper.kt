package com.jalnorex.khmerplaymusic.helpers

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R

object ThemeHelper {

    /** The night mode for the saved theme: light, dark, or the system's. */
    @JvmStatic
    fun getDefaultNightMode(context: Context) = when (APP_PREFERENCES.theme) {
        context.getString(R.string.theme_pref_light) -> AppCompatDelegate.MODE_NIGHT_NO
        context.getString(R.string.theme_pref_dark) -> AppCompatDelegate.MODE_NIGHT_YES
        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }
}

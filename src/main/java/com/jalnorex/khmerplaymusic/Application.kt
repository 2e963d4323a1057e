package com.jalnorex.khmerplaymusic

import com.jalnorex.khmerplaymusic.util.AppPreferences

/**
 * Read from AppApplication.prefs, so it is used only after onCreate has set the prefs.
 */
val APP_PREFERENCES: AppPreferences get() = AppApplication.prefs

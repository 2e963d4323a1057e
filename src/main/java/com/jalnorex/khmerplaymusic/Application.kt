package com.jalnorex.khmerplaymusic

import com.jalnorex.khmerplaymusic.util.AppPreferences

/**
 * Built lazily from AppApplication.prefs, so it is read only after onCreate has set the prefs.
 */
val APP_PREFERENCES: AppPreferences by lazy { AppApplication.prefs }

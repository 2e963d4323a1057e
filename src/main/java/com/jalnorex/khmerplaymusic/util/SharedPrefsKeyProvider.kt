package com.jalnorex.khmerplaymusic.util

import android.content.Context
import android.util.Base64
import com.jalnorex.khmerplaymusic.Constants

/**
 * Keeps the database key in the "Keychain" preferences. The first read stores the bundled key
 * (Constants.KEY_DATA, base64) there, so the key stays the same for the life of the install.
 */
class SharedPrefsKeyProvider(context: Context) {
    private val prefs = context.getSharedPreferences(Constants.Keychain, Context.MODE_PRIVATE)

    /** The 64 bytes Realm encrypts the database with. */
    val realmKey: ByteArray
        get() {
            val stored = prefs.getString(REALM_KEY, null)
                ?: Constants.KEY_DATA.also { prefs.edit().putString(REALM_KEY, it).apply() }
            return Base64.decode(stored, Base64.DEFAULT)
        }

    private companion object {
        const val REALM_KEY = "realm_key"
    }
}

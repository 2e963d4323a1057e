package com.jalnorex.khmerplaymusic.helpers

import android.content.Context
import android.content.SharedPreferences
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.models.AllMusicRM

/**
 * The song played last and where it was, so that the next start shows it and play resumes it.
 */
object MusicOrgHelper {

    private const val LATEST_POSITION_PREF = "latest_played_position_pref"

    // AppPreferences keeps the song but has no key for its position, so the position goes to the
    // same preferences file, reached through the context the player reads it with when it starts.
    private var mPreferences: SharedPreferences? = null

    @JvmStatic
    fun getLatestPosition(context: Context): Int {
        val preferences = context.applicationContext
            .getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        mPreferences = preferences
        return preferences.getInt(LATEST_POSITION_PREF, 0)
    }

    @JvmStatic
    fun saveLatestSong(song: AllMusicRM?, position: Int) {
        APP_PREFERENCES.latestPlayedSong = song
        mPreferences?.edit()?.putInt(LATEST_POSITION_PREF, position)?.apply()
    }
}

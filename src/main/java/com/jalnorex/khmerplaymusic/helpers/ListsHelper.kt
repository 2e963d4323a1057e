package com.jalnorex.khmerplaymusic.helpers

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.models.AllSingerRM
import com.jalnorex.khmerplaymusic.util.DownloadMusicTask

object ListsHelper {

    /** The songs whose title holds the query, ignoring case; null (show all) for no query. */
    @JvmStatic
    fun processQueryForMusic(query: String?, musicList: List<AllMusicRM>?): List<AllMusicRM>? {
        if (query.isNullOrEmpty()) return null
        return musicList?.filter { it.music_title?.contains(query, true) == true }
    }

    /** The singers whose name holds the query, ignoring case; null (show all) for no query. */
    @JvmStatic
    fun processQueryForSingerLists(query: String?, singerList: List<AllSingerRM>?): List<AllSingerRM>? {
        if (query.isNullOrEmpty()) return null
        return singerList?.filter { it.singer_name?.contains(query, true) == true }
    }

    /** The menu item of the sort mode (default, descending, ascending). */
    @JvmStatic
    fun getSelectedSorting(sorting: Int, menu: Menu): MenuItem = when (sorting) {
        Constants.DEFAULT_SORTING -> menu.findItem(R.id.default_sorting)
        Constants.ASCENDING_SORTING -> menu.findItem(R.id.ascending_sorting)
        else -> menu.findItem(R.id.descending_sorting)
    }

    /** Downloads the song and records it as a local song, unless it is one already. */
    @JvmStatic
    fun addToLocalSongs(context: Context, song: AllMusicRM) {
        if (!RealmDatabaseAll.getInstance(context).checkExistFileInRealm(song)) {
            DownloadMusicTask(context, song).execute()
        }
    }

    /** Adds the folder to the hidden ones. */
    @JvmStatic
    fun addToHiddenItems(path: String) {
        APP_PREFERENCES.filters = APP_PREFERENCES.filters.toMutableSet().apply { add(path) }
    }
}

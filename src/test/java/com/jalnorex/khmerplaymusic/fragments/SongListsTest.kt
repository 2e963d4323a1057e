package com.jalnorex.khmerplaymusic.fragments

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.util.GlobalStateChange
import com.jalnorex.khmerplaymusic.util.GlobalStateChangeEnum
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The New, Old and Request tabs: their songs, search, pull to refresh, shuffle and ad rows. */
@RunWith(RobolectricTestRunner::class)
class SongListsTest {
    private val screen = MainScreen()

    @After
    fun close() = screen.close()

    private fun list(tab: String) = screen.fragment<AllMusicFragment>(tab).mAllMusicBinding.allMusicRv

    @Test
    fun tabsListTheirSongsNewestFirstAndSearchRefreshAndShuffleWork() {
        screen.start()
        assertEquals(listOf("Gamma", "Beta", "Alpha"), screen.titles(list("f0")))
        assertEquals(listOf("Delta", "Epsilon"), screen.titles(list("f1")))
        assertEquals(listOf("Epsilon"), screen.titles(list("f2")))

        val newSongs = screen.fragment<AllMusicFragment>("f0")
        val toolbar = newSongs.mAllMusicBinding.searchToolbar
        val search = toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("ALP", false)
        assertEquals(listOf("Alpha"), screen.titles(list("f0")))
        search.setQuery("", false)
        assertEquals(listOf("Gamma", "Beta", "Alpha"), screen.titles(list("f0")))

        // A song stored since: the pull reloads the list
        screen.db.saveAllMusics(JSONArray("""[{"id":"9","music_title":"Zeta","isNew":"0","status":"1","post_date":"2024-04-01"}]"""), "m2")
        screen.drain()
        val swipe = newSongs.mAllMusicBinding.swipeRefresh
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(listOf("Zeta", "Gamma", "Beta", "Alpha"), screen.titles(list("f0")))

        toolbar.menu.performIdentifierAction(R.id.action_shuffle_am, 0)
        val playing = screen.player.mPlayingAlbumSongs!!.map { it.music_title }
        assertEquals(setOf("Zeta", "Gamma", "Beta", "Alpha"), playing.toSet())
        assertEquals(4, playing.size)
        assertTrue(screen.player.currentSong!!.first!!.music_title in playing)
        // The rows keep their order
        assertEquals(listOf("Zeta", "Gamma", "Beta", "Alpha"), screen.titles(list("f0")))
    }

    @Test
    fun nativeAdsComeBetweenEveryCountOfSongsAndLeaveWhileSearching() {
        screen.start()
        APP_PREFERENCES.faceAdsMobModeValue = true
        APP_PREFERENCES.adsNativeModeValue = true
        APP_PREFERENCES.adsNativeCountValue = 2
        GlobalStateChange.stateCallback.postValue(Pair(GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE, true))
        screen.drain()
        val rows = list("f0")
        assertEquals(listOf("Gamma", "Beta", "Alpha"), screen.titles(rows))
        assertEquals(listOf(0, 0, 1, 0), (0 until rows.adapter!!.itemCount).map { rows.adapter!!.getItemViewType(it) })
        assertEquals("Ad 1", (rows.findViewHolderForAdapterPosition(2) as com.jalnorex.khmerplaymusic.ui.AdsViewHolder).nativeAdTitle.text)

        val search = screen.fragment<AllMusicFragment>("f0").mAllMusicBinding.searchToolbar.menu.findItem(R.id.action_search).actionView as SearchView
        search.onActionViewExpanded()
        search.requestFocus()
        search.findViewById<android.view.View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        assertEquals(3, rows.adapter!!.itemCount)
    }
}

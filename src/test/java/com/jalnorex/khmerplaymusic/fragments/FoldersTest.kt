package com.jalnorex.khmerplaymusic.fragments

import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.jalnorex.khmerplaymusic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The folders hub and the pages it opens: singers, productions and their albums. */
@RunWith(RobolectricTestRunner::class)
class FoldersTest {
    private val screen = MainScreen()

    @After
    fun close() = screen.close()

    private fun openTile(position: Int) {
        val tiles = screen.fragment<ArtistsFoldersFragment>("f3").requireView().findViewById<RecyclerView>(R.id.artists_folders_rv)
        screen.titles(tiles)
        tiles.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        screen.drain()
    }

    private fun latestList() = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()

    @Test
    fun eachTileOpensItsPageAndBackOrTheToolbarClosesIt() {
        screen.start()
        val tags = listOf("REMIX_FRAGMENT_TAG", "WEDDING_FRAGMENT_TAG", "PRODUCTION_FRAGMENT_TAG",
            "SINGER_FRAGMENT_TAG", "PLAYLIST_FRAGMENT_TAG", "LOCAL_FRAGMENT_TAG")
        val types = listOf(AllMusicFragment::class, AllMusicFragment::class, ProductFragment::class,
            SingerFragment::class, PlaylistFragment::class, LocalFragment::class)
        tags.forEachIndexed { tile, tag ->
            openTile(tile)
            assertTrue(tag, types[tile].isInstance(screen.activity.supportFragmentManager.findFragmentByTag(tag)))
            if (tile < 2) {
                val page = screen.fragment<AllMusicFragment>(tag)
                assertEquals(listOf(if (tile == 0) "Remix one" else "Wedding one"), screen.titles(page.mAllMusicBinding.allMusicRv))
                page.mAllMusicBinding.searchToolbar.children.filterIsInstance<ImageButton>().first().performClick()
            } else {
                screen.activity.onBackPressed()
            }
            screen.drain()
            assertNull(tag, screen.activity.supportFragmentManager.findFragmentByTag(tag))
        }
    }

    @Test
    fun singersSearchScrollByLetterAndPlayASingersSongs() {
        screen.start()
        openTile(3)
        val singers = screen.fragment<SingerFragment>("SINGER_FRAGMENT_TAG").requireView()
        val list = singers.findViewById<RecyclerView>(R.id.singer_list_rv)
        // The letters of the scroller, as many as fit; the last one brings the last singer into view
        val scroller = singers.findViewById<com.reddit.indicatorfastscroll.FastScrollerView>(R.id.fastScroller)
        assertEquals(android.view.View.VISIBLE, scroller.visibility)
        val letters = scroller.children.map { (it as android.widget.TextView).text.toString() }.toList()
        assertEquals(listOf("E", "D", "C", "B", "A"), letters)
        scroller.getChildAt(4).performClick()
        screen.drain()
        assertEquals(4, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())

        val search = singers.findViewById<Toolbar>(R.id.default_toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("bsing", false)
        assertEquals(listOf("Bsinger"), screen.titles(list))
        search.setQuery("", false)
        assertEquals(listOf("Esinger", "Dsinger", "Csinger", "Bsinger", "Asinger"), screen.titles(list))

        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        screen.drain()
        val songs = latestList()
        assertEquals(listOf("Alpha", "Gamma"), screen.titles(songs).sorted())
        songs.getChildAt(0).performClick()
        screen.drain()
        assertEquals(screen.titles(songs), screen.player.mPlayingAlbumSongs!!.map { it.music_title })
        assertEquals(screen.titles(songs)[0], screen.player.currentSong!!.first!!.music_title)
    }

    @Test
    fun aProductionsAlbumsListTheirSongsAndASongGoesToItsAlbum() {
        screen.start()
        openTile(2)
        val productions = screen.fragment<ProductFragment>("PRODUCTION_FRAGMENT_TAG").requireView().findViewById<RecyclerView>(R.id.all_product_list_rv)
        assertEquals(listOf("Sunday"), screen.titles(productions))
        productions.getChildAt(0).performClick()
        screen.drain()
        val albums = latestList()
        assertEquals(listOf("First album"), screen.titles(albums))
        albums.getChildAt(0).performClick()
        screen.drain()
        assertEquals(listOf("Alpha", "Beta"), screen.titles(latestList()).sorted())

        screen.activity.onBackPressed()
        screen.drain()
        val newSongs = screen.fragment<AllMusicFragment>("f0").mAllMusicBinding.allMusicRv
        screen.titles(newSongs)
        newSongs.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        screen.drain()
        // The song's popup menu: its "go to album" item
        val menu = shadowOf(screen.app).latestPopupWindow.contentView.let {
            if (it is android.widget.ListView) it else (it as android.view.ViewGroup).children.filterIsInstance<android.widget.ListView>().first()
        }
        val item = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as android.view.MenuItem).itemId == R.id.goto_album }
        menu.performItemClick(null, item, 0)
        screen.drain()
        assertEquals(listOf("Alpha", "Beta"), screen.titles(latestList()).sorted())
    }
}

/*
 * Drives MainActivity under Robolectric to check the song lists, the Folders hub pages, the
 * singers and productions, and the ads against the catalogue served once AppHost.startServer has
 * run. Each test calls start first, which launches the activity and waits until page f0 has rows.
 * The helpers then find pages by fragment tag, walk a page's view tree for its RecyclerView,
 * Toolbar or SearchView, and force a very tall layout so every row is bound before titles are
 * read. Taps and presses are followed by idle, so posted work and fragment transactions settle
 * before the next assertion.
 */
package com.jalnorex.khmerplaymusic.ui

import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.facebook.ads.InterstitialAd
import com.google.android.material.tabs.TabLayout
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import com.jalnorex.khmerplaymusic.util.GlobalStateChange
import com.jalnorex.khmerplaymusic.util.GlobalStateChangeEnum
import com.reddit.indicatorfastscroll.FastScrollerView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** The song lists, the folders hub, singers and productions, and the ads, driven from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ListsJobsTest {
    /**
     * Set by start; every helper that reads it needs start to have run first.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter, so each use asks for the database of the activity at hand.
     */
    private val db get() = RealmDatabaseAll.getInstance(activity)
    /**
     * Reads MainActivity's private player field by reflection on every access.
     */
    private val player get() = MainActivity::class.java.getDeclaredField("mMediaPlayerHolder")
        .apply { isAccessible = true }.get(activity) as MediaPlayerHolder

    /** Starts the app on the music API stand-in's catalogue and waits for the New list. */
    private fun start() {
        AppHost.startServer()
        activity = AppHost.launch().get()
        // ViewPager2 tags its pages "f" plus the item id, so f0 is the first tab's page; idleUntil
        // must return true, or the sync never filled the list and the test stops here.
        assertTrue(AppHost.idleUntil { page("f0")?.let { titles(rv(it)) }?.isNotEmpty() == true })
    }

    /**
     * Runs main-looper tasks due within the next second of Robolectric's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    /**
     * Null until that tab's fragment is created and added, which is why callers use !! only where
     * the page must exist.
     */
    private fun page(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.view
    private fun rv(view: View) = view.descendants<RecyclerView>().first()
    private fun toolbar(view: View) = view.descendants<Toolbar>().first()
    /**
     * Pre-order walk: the view itself, then each child's whole subtree in child order.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
    private inline fun <reified T : View> View.descendants() = all().filterIsInstance<T>()

    /** Lays out every row of [list] and reads the song or folder titles. */
    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0)
        // A 100,000-pixel-tall layout leaves room to bind every row, so children holds all of them
        // and not only the rows that fit on a screen.
        list.layout(0, 0, 1000, 100_000)
        // Rows without an R.id.title TextView, such as the native ad rows, are dropped by
        // mapNotNull.
        return list.children.mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }.toList()
    }

    private fun click(list: RecyclerView, row: Int) {
        // Lays the rows out first so findViewHolderForAdapterPosition finds a holder for row;
        // without that the !! could throw.
        titles(list)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    /** Taps folder tile [tile] on the Folders tab and returns the page it opens. */
    private fun openFolder(tile: Int, tag: String): View {
        // Tab index 3 is the Folders tab, whose page is f3.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        click(rv(page("f3")!!), tile)
        return page(tag)!!
    }

    /**
     * The cast requires the latest dialog to be a MaterialDialog.
     */
    private fun dialogList() = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
    private fun search(view: View) = toolbar(view).menu.findItem(R.id.action_search).actionView as SearchView
    /**
     * Titles of the player's playingAlbumSongs in play order.
     */
    private fun playing() = player.playingAlbumSongs!!.map { it.music_title }

    @Test
    fun songListsShowNewestFirstSearchRefreshAndShuffle() {
        start()
        // Each of the first three tabs shows its own slice of the served catalogue, and one song
        // can appear on more than one tab.
        assertEquals(listOf("ចម្រៀងថ្មី", "Morning Rain"), titles(rv(page("f0")!!)))
        assertEquals(listOf("Request Classic", "Old River Song"), titles(rv(page("f1")!!)))
        assertEquals(listOf("ចម្រៀងថ្មី", "Request Classic"), titles(rv(page("f2")!!)))

        // Songs stored since: the pull reloads the list; the new remix and wedding songs are older
        db.saveAllMusics(JSONArray("""[
            {"id":"20","music_title":"Zeta","isNew":"0","status":"1","post_date":"2024-04-01 10:00:00"},
            {"id":"21","music_title":"Old remix","isNew":"2","status":"1","post_date":"2020-01-01 10:00:00"},
            {"id":"22","music_title":"Old wedding","isNew":"3","status":"1","post_date":"2020-01-01 10:00:00"}]"""), "m")
        idle()
        val newSongs = page("f0")!!
        // Saving to the database alone leaves the shown rows unchanged; only the pull to refresh
        // below reloads them.
        assertEquals(listOf("ចម្រៀងថ្មី", "Morning Rain"), titles(rv(newSongs)))
        val swipe = newSongs.descendants<SwipeRefreshLayout>().first()
        // Down at y 10, then moves to 40 and 600, drag the spinner past its trigger distance; the
        // up at 600 releases it.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 600f,
            MotionEvent.ACTION_UP to 600f).forEach { (action, y) ->
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
            idle()
        }
        assertTrue(swipe.isRefreshing)
        // The spinner's animation, which Robolectric doesn't run, tells the listener at its end
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // No idle is needed here: the spinner is already off and the rows already changed once
        // onRefresh returns.
        assertFalse(swipe.isRefreshing)
        // Zeta comes first as the newest post_date; the isNew 2 and isNew 3 songs stay off this
        // list.
        val all = listOf("Zeta", "ចម្រៀងថ្មី", "Morning Rain")
        assertEquals(all, titles(rv(newSongs)))

        // The filter ignores case, so MORN keeps only Morning Rain; with submit false the filter
        // follows the typed text.
        search(newSongs).setQuery("MORN", false)
        assertEquals(listOf("Morning Rain"), titles(rv(newSongs)))
        // An empty query brings every row back in its earlier order.
        search(newSongs).setQuery("", false)
        assertEquals(all, titles(rv(newSongs)))

        // Shuffle plays all the songs, in another order sooner or later; the rows keep theirs
        val orders = (1..10).map {
            // Each shuffle replaces the player's playing list and starts one of its songs.
            toolbar(newSongs).menu.performIdentifierAction(R.id.action_shuffle_am, 0)
            assertTrue(player.currentSong!!.first!!.music_title in playing())
            playing()
        }
        // Every order must hold the same three songs; with three songs a uniform shuffle keeps the
        // list order with chance 1/6, so ten unchanged orders would happen about once in 60
        // million runs.
        orders.forEach { assertEquals(all.sorted(), it.sorted()) }
        assertTrue(orders.any { it != all })
        assertEquals(all, titles(rv(newSongs)))

        // Tile 0 opens the remix page, which now lists the saved isNew 2 song after the served
        // one.
        assertEquals(listOf("Remix Night", "Old remix"), titles(rv(openFolder(0, "REMIX_FRAGMENT_TAG"))))
        // Back closes the remix page so the Folders grid can be tapped again.
        activity.onBackPressed()
        idle()
        // Tile 1 is the wedding page, which gains the isNew 3 song in the same way.
        assertEquals(listOf("Wedding Dance", "Old wedding"), titles(rv(openFolder(1, "WEDDING_FRAGMENT_TAG"))))
    }

    @Test
    fun eachFolderTileOpensItsPageAndBackOrTheToolbarClosesIt() {
        start()
        // The page tag each tile opens, in tile order 0 to 5.
        val tags = listOf("REMIX_FRAGMENT_TAG", "WEDDING_FRAGMENT_TAG", "PRODUCTION_FRAGMENT_TAG",
            "SINGER_FRAGMENT_TAG", "PLAYLIST_FRAGMENT_TAG", "LOCAL_FRAGMENT_TAG")
        val tiles = titles(rv(page("f3")!!))
        assertEquals(6, tiles.size)
        tags.forEachIndexed { tile, tag ->
            val opened = openFolder(tile, tag)
            // The playlist page's toolbar title is not compared with its tile's text.
            if (tag != "PLAYLIST_FRAGMENT_TAG") assertEquals(tiles[tile], toolbar(opened).title)
            // Even tiles close with the system back and odd tiles with the toolbar's first
            // ImageButton, so each way is tried on three pages.
            if (tile % 2 == 0) activity.onBackPressed()
            else toolbar(opened).children.filterIsInstance<ImageButton>().first().performClick()
            idle()
            // The tag is the assertion message, naming the page that stayed open.
            assertNull(tag, page(tag))
        }
    }

    @Test
    fun singersAndProductionsListTheirSongsAndASongGoesToItsAlbum() {
        start()
        // Four singers with ids 4 to 7, named by one letter of ABCE per id: id 4 gives Another and
        // id 7 gives Enother.
        db.saveAllSingers(JSONArray((4..7).joinToString(",", "[", "]") { """{"id":"$it","singer_name":"${"ABCE"[it - 4]}nother","status":"1"}""" }), "s")
        idle()
        val singers = openFolder(3, "SINGER_FRAGMENT_TAG")
        val list = rv(singers)
        // The saved singers come before the served ones, in reverse id order with 7 first.
        val all = listOf("Enother", "Cnother", "Bnother", "Another", "Vibol Keo", "Sophea Chan", "Dara Sok")
        assertEquals(all, titles(list))
        // The fast scroller's letters follow the rows, also while searching; a letter brings its singer to the top
        val scroller = singers.descendants<FastScrollerView>().first()
        val letters = { scroller.children.map { (it as TextView).text.toString() }.toList() }
        assertEquals(View.VISIBLE, scroller.visibility)
        // The letters are the rows' first letters in row order, cut to the number the scroller
        // shows.
        assertEquals(all.map { it.take(1) }.take(letters().size), letters())
        search(singers).setQuery("soph", false)
        assertEquals(listOf("Sophea Chan"), titles(list))
        // While searching for soph, the scroller offers only S.
        assertEquals(listOf("S"), letters())
        search(singers).setQuery("", false)
        assertEquals(all, titles(list))
        // Letter index 2 is B, so Bnother, row 2, becomes the first visible row.
        scroller.getChildAt(2).performClick()
        idle()
        assertEquals(2, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        // Row 6 is Dara Sok; the dialog's order is not checked, so its songs are compared as a
        // set.
        click(list, 6)
        assertEquals(setOf("Morning Rain", "Old River Song"), titles(dialogList()).toSet())
        click(dialogList(), 1)
        // Tapping the second song plays the whole dialog list in its shown order, starting from
        // the tapped song.
        assertEquals(titles(dialogList()), playing())
        assertEquals(titles(dialogList())[1], player.currentSong!!.first!!.music_title)
        activity.onBackPressed()
        idle()

        // Productions, a production's albums, an album's songs
        val productions = rv(openFolder(2, "PRODUCTION_FRAGMENT_TAG"))
        assertEquals(listOf("Mekong Sound", "Blue Lotus"), titles(productions))
        // Row 1, Blue Lotus, has a single album, Rainy Season.
        click(productions, 1)
        assertEquals(listOf("Rainy Season"), titles(dialogList()))
        click(dialogList(), 0)
        val album = setOf("Morning Rain", "ចម្រៀងថ្មី", "Wedding Dance")
        // The album's songs are compared as a set, not in order.
        assertEquals(album, titles(dialogList()).toSet())

        // "Go to album" in a song's popup
        activity.onBackPressed()
        idle()
        val newSongs = rv(page("f0")!!)
        titles(newSongs)
        // A long press on row 1, Morning Rain, opens the song's popup menu.
        newSongs.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        idle()
        val menu = shadowOf(activity.application).latestPopupWindow.contentView.descendants<ListView>().first()
        // Finds Go to album by item id, so the check does not depend on the entry's position in
        // the menu.
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.goto_album }, 0)
        idle()
        // It opens the same three songs as Rainy Season did from the production.
        assertEquals(album, titles(dialogList()).toSet())
    }

    @Test
    fun interstitialsShowByStyleAndCountAndNativeAdsFillTheLists() {
        start()
        // A lambda over the private field, so ad() returns whichever interstitial the activity
        // holds now, or null.
        val field = MainActivity::class.java.getDeclaredField("interstitialFacebook").apply { isAccessible = true }
        val ad = { field.get(activity) as InterstitialAd? }
        // The stand-in's ads mode: folder style, every third folder opening
        assertTrue(AppHost.idleUntil { ad()?.isAdLoaded == true })
        val loaded = ad()!!
        // The ad is loaded before each of three folder openings; the third opening shows it, after
        // which it is no longer loaded and the field is cleared.
        repeat(3) {
            assertTrue(loaded.isAdLoaded)
            openFolder(0, "REMIX_FRAGMENT_TAG")
            activity.onBackPressed()
            idle()
        }
        assertFalse(loaded.isAdLoaded)
        assertNull(ad())

        // Home style: the next ad shows as soon as it has loaded
        APP_PREFERENCES.adsStyleModeValue = MainActivity.AdsTypeEnum.HOME.value
        // Posting UPDATE_ADS_STATE_CHANGE makes the activity reread the ads preferences.
        GlobalStateChange.stateCallback.value = Pair(GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE, true)
        // Runs only tasks already due without moving the clock: the new ad loads, and the
        // one-second idle after the check shows it.
        shadowOf(Looper.getMainLooper()).idle()
        val home = ad()!!
        assertTrue(home.isAdLoaded)
        idle()
        assertFalse(home.isAdLoaded)
        assertNull(ad())

        // A native ad row after every song
        APP_PREFERENCES.adsNativeCountValue = 1
        GlobalStateChange.stateCallback.value = Pair(GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE, true)
        idle()
        val rows = rv(page("f0")!!)
        // The ad rows add nothing to the titles because they have no R.id.title.
        assertEquals(listOf("ចម្រៀងថ្មី", "Morning Rain"), titles(rows))
        // Adapter positions 0 to 3 alternate song, ad, song, ad for the two songs.
        assertEquals(listOf(false, true, false, true), (0..3).map { rows.findViewHolderForAdapterPosition(it) is AdsViewHolder })
        // A non-empty title shows that the ad row was bound to a loaded native ad.
        assertNotEquals("", (rows.findViewHolderForAdapterPosition(1) as AdsViewHolder).nativeAdTitle.text.toString())
    }
}

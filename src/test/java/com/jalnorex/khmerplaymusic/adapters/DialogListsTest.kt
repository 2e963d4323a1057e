package com.jalnorex.khmerplaymusic.adapters

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.view.children
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.fragments.AllMusicFragment
import com.jalnorex.khmerplaymusic.fragments.MainScreen
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.util.MusicVisualizer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The lists shown in dialogs: the queue, the playing list and the accent picker. */
@RunWith(RobolectricTestRunner::class)
class DialogListsTest {
    private val screen = MainScreen()

    @After
    fun close() = screen.close()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun popupItem(itemId: Int) {
        screen.drain()
        val menu = shadowOf(screen.app).latestPopupWindow.contentView.let {
            it as? ListView ?: (it as ViewGroup).children.filterIsInstance<ListView>().first()
        }
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == itemId }, 0)
        screen.drain()
    }

    private fun newSongsRow(position: Int): View {
        val list = screen.fragment<AllMusicFragment>("f0").mAllMusicBinding.allMusicRv
        screen.titles(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun queuedSongsAreListedAndOneCanBeRemoved() {
        screen.start()
        newSongsRow(2).performClick()
        screen.drain()
        for (row in 0..1) {
            newSongsRow(row).findViewById<View>(R.id.more_view).performClick()
            popupItem(R.id.queue_add)
        }
        screen.activity.openQueueDialog(View(screen.activity))
        screen.drain()
        val queue = latestDialog().getRecyclerView()
        assertTrue(queue.adapter is QueueAdapter)
        assertEquals(listOf("Gamma", "Beta"), screen.titles(queue))

        queue.getChildAt(0).performLongClick()
        popupItem(R.id.delete_songs)
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        screen.drain()
        assertEquals(listOf("Beta"), screen.titles(queue))
        assertEquals(listOf("Beta"), screen.player.queueSongs.map { it.music_title })
    }

    @Test
    fun thePlayingListMarksTheSongPlayingAndTintsTheOthersBarsWithTheThemeColour() {
        screen.start()
        newSongsRow(1).performClick()
        screen.drain()
        screen.activity.openQueueDialog(View(screen.activity))
        screen.drain()
        val playing = latestDialog().getRecyclerView()
        assertTrue(playing.adapter is ListPlayAdapter)
        assertEquals(listOf("Gamma", "Beta", "Alpha"), screen.titles(playing))
        val bars = playing.children.map { it.findViewById<MusicVisualizer>(R.id.visualizer) }.toList()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), bars.map { it.visibility })
        assertEquals(ThemeHelper.resolveThemeAccent(screen.activity), bars[1].paint.color)
        assertEquals(ThemeHelper.resolveColorAttr(screen.activity, R.attr.colorPrimary), bars[0].paint.color)
    }

    @Test
    fun aPickedAccentIsSavedAndTheScreenComesBackInIt() {
        screen.start()
        screen.activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
        screen.drain()
        val settings = screen.fragment<androidx.fragment.app.Fragment>("f4").childFragmentManager.fragments
            .filterIsInstance<PreferenceFragmentCompat>().first()
        settings.findPreference<Preference>(settings.getString(R.string.accent_pref))!!.performClick()
        screen.drain()
        val dialog = latestDialog()
        val accents = dialog.getRecyclerView()
        accents.measure(0, 0)
        accents.layout(0, 0, 100_000, 1000)
        val checks = accents.children.map { it.findViewById<View>(R.id.accent_check).visibility }.toList()
        assertEquals(ThemeHelper.accents.size, checks.size)
        assertEquals(View.VISIBLE, checks[ThemeHelper.getAccentedTheme().second])
        assertEquals(1, checks.count { it == View.VISIBLE })

        accents.getChildAt(1).performClick()
        screen.drain()
        assertEquals(ThemeHelper.accents[1].first, APP_PREFERENCES.accent)
        assertFalse(dialog.isShowing)
        // The activity, made again, has the accent for its theme colour
        assertEquals(screen.activity.getColor(ThemeHelper.accents[1].first), ThemeHelper.resolveColorAttr(screen.activity, R.attr.colorPrimary))
    }
}

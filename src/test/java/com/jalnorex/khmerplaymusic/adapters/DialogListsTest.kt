/*
 * On the main screen, clicks the second row of the New list and opens the queue dialog. It then
 * checks that the dialog's list uses ListPlayAdapter and shows the queued titles. Only the playing
 * row may show its visualizer bar, painted in the theme accent, while the hidden bars of the other
 * rows carry colorPrimary. MainScreen drives the activity and is closed after each test.
 */
package com.jalnorex.khmerplaymusic.adapters

import android.view.View
import androidx.core.view.children
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.fragments.AllMusicFragment
import com.jalnorex.khmerplaymusic.fragments.MainScreen
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.util.MusicVisualizer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The playing-list sheet: the song playing is marked, the other rows' bars take the theme colour. */
@RunWith(RobolectricTestRunner::class)
class DialogListsTest {
    private val screen = MainScreen()

    @After
    fun close() = screen.close()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun newSongsRow(position: Int): View {
        val list = screen.fragment<AllMusicFragment>("f0").mAllMusicBinding.allMusicRv
        screen.titles(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun thePlayingListMarksTheSongPlayingAndTintsTheOthersBarsWithTheThemeColour() {
        screen.start()
        newSongsRow(1).performClick()
        // The drain lets the playback the click started settle before the queue dialog is opened.
        screen.drain()
        screen.activity.openQueueDialog(View(screen.activity))
        screen.drain()
        val playing = latestDialog().getRecyclerView()
        assertTrue(playing.adapter is ListPlayAdapter)
        assertEquals(listOf("Gamma", "Beta", "Alpha"), screen.titles(playing))
        val bars = playing.children.map { it.findViewById<MusicVisualizer>(R.id.visualizer) }.toList()
        // Only the middle row, Beta, shows its bar. The other two are GONE, yet the next checks
        // still read their colour, so the tint is set whether or not a bar is shown.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), bars.map { it.visibility })
        assertEquals(ThemeHelper.resolveThemeAccent(screen.activity), bars[1].paint.color)
        assertEquals(ThemeHelper.resolveColorAttr(screen.activity, R.attr.colorPrimary), bars[0].paint.color)
    }
}

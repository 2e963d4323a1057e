/*
 * Launches MainActivity after AppHost.startServer and, once the New songs list has rows, checks
 * the opening screen: the tabs and their icons, the pager's page count, the hidden loading bar and
 * the titles the list shows.
 */
package com.jalnorex.khmerplaymusic.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsTheFiveTabsAndTheSyncedNewSongs() {
        AppHost.startServer()
        val activity = AppHost.launch().get()
        // A lambda, so each call looks the list up again instead of keeping a view from before the
        // sync.
        val newSongs = { activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
            .findViewById<RecyclerView>(R.id.all_music_rv) }
        // childCount counts only the rows laid out, so it waits until at least one is bound.
        assertTrue(AppHost.idleUntil { newSongs().childCount > 0 })

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(5, tabs.tabCount)
        for (i in 0 until tabs.tabCount) assertNotNull(tabs.getTabAt(i)!!.icon)
        // The pager has one page per tab.
        assertEquals(5, activity.findViewById<ViewPager2>(R.id.view_pager2).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_progress_bar).visibility)
        // The stand-in's new songs (isNew 0, not requests), newest first
        val titles = (0 until newSongs().childCount).map {
            newSongs().getChildAt(it).findViewById<TextView>(R.id.title).text.toString()
        }
        assertEquals(listOf("ចម្រៀងថ្មី", "Morning Rain"), titles)
    }
}

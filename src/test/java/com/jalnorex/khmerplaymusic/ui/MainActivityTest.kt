package com.jalnorex.khmerplaymusic.ui

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.player.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startBindsThePlayerAndShowsTheFiveTabs() {
        // The host's part: the user grants storage access and the system binds the service
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(app, PlayerService::class.java)
        val service = Robolectric.buildService(PlayerService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PlayerService::class.java), service.onBind(intent)
        )

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(5, tabs.tabCount)
        for (i in 0 until tabs.tabCount) assertNotNull(tabs.getTabAt(i)!!.icon)
        assertEquals(5, activity.findViewById<ViewPager2>(R.id.view_pager2).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_progress_bar).visibility)
    }
}

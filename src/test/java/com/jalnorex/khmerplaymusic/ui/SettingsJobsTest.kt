package com.jalnorex.khmerplaymusic.ui

import android.content.res.Configuration
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.fragments.MainScreen
import com.jalnorex.khmerplaymusic.fragments.PreferencesFragment
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.util.LocaleManager
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings page, driven from MainActivity as a user drives it. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val screen = MainScreen()

    @After
    fun close() = screen.close()

    /** The preferences of the settings page (the last of the pager) of [activity]. */
    private fun prefs(activity: MainActivity = screen.activity): PreferencesFragment {
        activity.findViewById<ViewPager2>(R.id.view_pager2).currentItem = 4
        screen.drain()
        return activity.supportFragmentManager.findFragmentByTag("f4")!!.childFragmentManager
            .findFragmentById(R.id.fragment_layout) as PreferencesFragment
    }

    private fun PreferencesFragment.pref(key: Int) = findPreference<Preference>(getString(key))!!

    /** Clicks a row of the settings page (a switch flips) and lets what follows run. */
    private fun click(key: Int, activity: MainActivity = screen.activity) {
        prefs(activity).pref(key).performClick()
        screen.drain()
    }

    @Test
    fun eachSettingActsOnTheAppAndALanguageRestartShowsIt() {
        screen.start()
        val newSongs = screen.fragment<Fragment>("f0").requireView().findViewById<RecyclerView>(R.id.all_music_rv)
        screen.titles(newSongs)
        newSongs.getChildAt(0).performClick()
        screen.drain()
        assertTrue(screen.player.isPlaying)

        // Audio focus: off gives it up, on asks for it again
        val audio = shadowOf(screen.app.getSystemService(AudioManager::class.java))
        click(R.string.focus_pref)
        assertNotNull(audio.lastAbandonedAudioFocusListener)
        val asked = audio.lastAudioFocusRequest
        click(R.string.focus_pref)
        assertNotSame(asked, audio.lastAudioFocusRequest)

        // Precise volume: the now-playing volume bar works only while it is on
        fun volumeBar(): Boolean {
            screen.activity.findViewById<View>(R.id.playing_songs_container).performClick()
            return ShadowDialog.getLatestDialog().run { findViewById<SeekBar>(R.id.np_volume_seek).isEnabled.also { dismiss() } }
        }
        assertTrue(volumeBar())
        click(R.string.precise_volume_pref)
        assertFalse(volumeBar())

        // Theme: dark recreates the activity in night mode
        var before = screen.activity
        (prefs().pref(R.string.theme_pref) as ListPreference).value = screen.app.getString(R.string.theme_pref_dark)
        screen.drain()
        assertNotSame(before, screen.activity)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        // Accent: the picked one (teal) is the recreated activity's, which reopens on the settings page
        before = screen.activity
        click(R.string.accent_pref)
        val accents = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        accents.measure(0, 0)
        accents.layout(0, 0, 2000, 200)
        accents.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        screen.drain()
        assertNotSame(before, screen.activity)
        assertEquals(ContextCompat.getColor(screen.app, R.color.teal), ThemeHelper.resolveColorAttr(screen.activity, R.attr.colorAccent))
        assertEquals(4, screen.activity.findViewById<ViewPager2>(R.id.view_pager2).currentItem)

        // Edge-to-edge: the recreated activity's content takes the system bars' insets as padding
        click(R.string.edge_pref)
        val root = screen.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        ViewCompat.dispatchApplyWindowInsets(root, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build())
        assertEquals(24 to 48, root.paddingTop to root.paddingBottom)

        // Language: English, then Khmer (the default); each is saved and MainActivity restarted in it
        fun pickLanguage(activity: MainActivity, option: Int): MainActivity {
            click(R.string.language, activity)
            ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
            val restart = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, restart.component!!.className)
            return AppHost.launch(restart).get().also { screen.drain() }
        }
        val english = pickLanguage(screen.activity, R.id.txtEnglishId)
        assertEquals("en", LocaleManager.getLocaleCode(screen.app))
        assertEquals(Locale("en"), Locale.getDefault())
        assertEquals(Locale("en"), english.resources.configuration.locales[0])
        assertEquals("English", prefs(english).pref(R.string.language).summary)
        assertEquals("Settings", english.supportFragmentManager.findFragmentByTag("f4")!!.requireView().findViewById<Toolbar>(R.id.search_toolbar).title)
        // Under Robolectric a language-only Locale("km") context keeps en_US resources, so the
        // Khmer strings can't be seen here; the choice and the default locale can
        val khmer = pickLanguage(english, R.id.txtKhmerId)
        assertEquals("km", LocaleManager.getLocaleCode(screen.app))
        assertEquals(Locale("km"), Locale.getDefault())
        assertEquals(khmer.getString(R.string.khmer), prefs(khmer).pref(R.string.language).summary)
    }
}

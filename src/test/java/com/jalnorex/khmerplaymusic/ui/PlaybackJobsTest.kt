/*
 * Drives playback through MainScreen, which holds the app, the activity and its player; each test
 * starts it, and close tears it down after the test. Rows are found by title on the New page f0
 * and then tapped, long-pressed or used through their menus, while popupItem picks an entry from
 * the latest popup menu by item id. Time moves only through idle, which runs the main-looper work
 * due within the given milliseconds, so song endings, seeks and alarms happen only when a test
 * advances the clock. The private MediaPlayer is reached by reflection to check its volume, audio
 * session and data source.
 */
package com.jalnorex.khmerplaymusic.ui

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.ServiceClass
import com.jalnorex.khmerplaymusic.fragments.AllMusicFragment
import com.jalnorex.khmerplaymusic.fragments.MainScreen
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The playback jobs from the main screen: play, the queue, the sleep timer, restore, a file opened from another app. */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {
    private val screen = MainScreen()
    /**
     * Getters, so every read reaches the screen's current activity and player, which change after
     * a close and a new start.
     */
    private val player get() = screen.player
    private val activity get() = screen.activity

    @After
    fun close() = screen.close()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun newSongs() = screen.fragment<AllMusicFragment>("f0").mAllMusicBinding.allMusicRv
    /**
     * The title's index in screen.titles is used as a child index, so the row must be laid out; an
     * absent title gives -1, and getChildAt then returns null.
     */
    private fun row(list: RecyclerView, title: String) = list.getChildAt(screen.titles(list).indexOf(title))
    /**
     * Null while paused, so a match means the song is both current and playing.
     */
    private fun playing() = player.currentSong?.first?.music_title.takeIf { player.isPlaying }
    private fun text(id: Int, root: View = activity.window.decorView) = root.findViewById<TextView>(id).text.toString()
    /**
     * Idles with no clock advance after the click, so the work its handlers posted runs.
     */
    private fun click(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id).performClick().also { idle() }
    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    /**
     * Defaults to the screen's player; the file-opening test passes the holder of its own
     * activity.
     */
    private fun mediaPlayer(holder: MediaPlayerHolder = player) = MediaPlayerHolder::class.java
        .getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(holder) as MediaPlayer

    /** A user's drag of [bar] to [progress], the finger resting there for a second before it lifts. */
    private fun drag(bar: SeekBar, progress: Int) = shadowOf(bar).onSeekBarChangeListener.run {
        onStartTrackingTouch(bar)
        onProgressChanged(bar, progress, true)
        // One second of clock passes between the new progress and the release.
        idle(1000)
        onStopTrackingTouch(bar)
        idle()
    }

    private fun popupItem(itemId: Int) {
        idle()
        val menu = shadowOf(screen.app).latestPopupWindow.contentView.let {
            // The popup's content is either the ListView itself or a group that holds it.
            it as? ListView ?: (it as ViewGroup).children.filterIsInstance<ListView>().first()
        }
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == itemId }, 0)
        idle()
    }

    @Test
    fun aTappedSongFillsTheMiniPlayerAndTheNowPlayingSheetWhoseControlsActOnThePlayer() {
        // The catalogue of the music API stand-in, which counts views; nothing synced before this start
        AppHost.startServer()
        // Starts from empty default preferences.
        PreferenceManager.getDefaultSharedPreferences(screen.app).edit().clear().commit()
        APP_PREFERENCES.isPreciseVolumeEnabled = true
        screen.start()
        // Reads the view count shown on Morning Rain's row.
        val views = { row(newSongs(), "Morning Rain").findViewById<TextView>(R.id.songCount).text.toString() }
        assertTrue(AppHost.idleUntil { screen.titles(newSongs()) == listOf("ចម្រៀងថ្មី", "Morning Rain") })
        assertEquals("120", views())

        row(newSongs(), "ចម្រៀងថ្មី").performClick()
        // 1.5 seconds of playback puts the position past the first second checked below.
        idle(1500)
        assertEquals("ចម្រៀងថ្មី", playing())
        assertEquals(listOf("ចម្រៀងថ្មី", "Sophea Chan /  Rainy Season"), listOf(text(R.id.playing_song), text(R.id.playing_artist)))

        click(R.id.playing_songs_container)
        val sheet = latestDialog().view
        val seek = sheet.findViewById<SeekBar>(R.id.np_seek_bar)
        assertEquals("ចម្រៀងថ្មី", text(R.id.np_song, sheet))
        // Where the mini player's bar is, past its first second
        assertEquals(listOf(10_000, activity.findViewById<ProgressBar>(R.id.song_progress).progress), listOf(seek.max, seek.progress))
        assertTrue(seek.progress >= 1000)

        // The first tap pauses and the second resumes the same song.
        click(R.id.np_play, sheet)
        assertFalse(player.isPlaying)
        click(R.id.np_play, sheet)
        assertEquals("ចម្រៀងថ្មី", playing())
        drag(seek, 4000)
        // A drag to 4000 puts the player at position 4000.
        assertEquals(4000, player.playerPosition)
        click(R.id.np_skip_next, sheet)
        // Skip next moves to the list's next song, and the sheet's title follows.
        assertEquals(listOf("Morning Rain", "Morning Rain"), listOf(playing(), text(R.id.np_song, sheet)))
        click(R.id.np_skip_prev, sheet)
        assertEquals("ចម្រៀងថ្មី", playing())
        click(R.id.np_repeat, sheet)
        assertTrue(player.isRepeat1X)

        drag(sheet.findViewById(R.id.np_volume_seek), 40)
        assertEquals(40, APP_PREFERENCES.latestVolume)
        // With precise volume on, a bar value of 40 is stored as 40 and set on the MediaPlayer as
        // 40/100 = 0.4.
        assertEquals(0.4f, shadowOf(mediaPlayer()).leftVolume, 0.001f)
        click(R.id.np_eq, sheet)
        // The equalizer button opens the system audio effect panel for a result, passing the
        // player's audio session id.
        val equalizer = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, equalizer.action)
        assertEquals(mediaPlayer().audioSessionId, equalizer.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1))

        // Morning Rain was played once: a later sync (as when the network comes back) brings the server's new count
        click(R.id.np_play, sheet)
        // fetchData syncs again, so the count shown for Morning Rain goes from 120 to 121 after
        // its one play.
        ServiceClass.getInstance().fetchData(activity)
        assertTrue(AppHost.idleUntil { views() == "121" })
    }

    @Test
    fun queuedSongsPlayNextAndTheQueueCanBeTrimmedAndCleared() {
        screen.start()
        // This start's list holds Gamma, Beta and Alpha.
        row(newSongs(), "Gamma").performClick()
        idle()
        for (title in listOf("Alpha", "Beta")) {
            row(newSongs(), title).findViewById<View>(R.id.more_view).performClick()
            // Each queue_add appends, so the queue reads Alpha, then Beta.
            popupItem(R.id.queue_add)
        }
        click(R.id.queue_button)
        val queue = latestDialog().getRecyclerView()
        assertEquals(listOf("Alpha", "Beta"), screen.titles(queue))
        queue.getChildAt(1).performClick()
        popupItem(R.id.delete_songs)
        // Row 1, Beta, is deleted through its menu, and the confirm dialog's positive button
        // applies it.
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(listOf("Alpha"), screen.titles(queue))

        // Gamma ends: the queued song comes before the list's next
        idle(10_000)
        assertEquals("Alpha", playing())
        row(newSongs(), "Beta").findViewById<View>(R.id.more_view).performClick()
        popupItem(R.id.queue_add)
        // A long press on the queue button asks to clear the queue, and the positive button
        // confirms it.
        activity.findViewById<View>(R.id.queue_button).performLongClick()
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertTrue(player.queueSongs.isEmpty())
        assertEquals("Beta", playing())

        // With no queue the button lists the playing songs; a tap there plays one
        click(R.id.queue_button)
        val list = latestDialog().getRecyclerView()
        assertEquals(listOf("Gamma", "Beta", "Alpha"), screen.titles(list))
        row(list, "Alpha").performClick()
        idle()
        assertEquals("Alpha", playing())
    }

    @Test
    fun aPickedStopTimeSetsAnAlarmThatPausesPlaybackWithAToast() {
        screen.start()
        row(newSongs(), "Gamma").performClick()
        idle()
        // A lambda, so the five-minutes-ahead hour and minute can be read again if the minute
        // turns between reads.
        val suggested = { Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }.let { listOf(it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) } }
        val before = suggested()
        screen.fragment<AllMusicFragment>("f0").mAllMusicBinding.searchToolbar.menu.performIdentifierAction(R.id.action_set_time, 0)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Five minutes from now, carried into the hour
        assertTrue(shadowOf(picker).run { listOf(hourOfDay, minute) } in listOf(before, suggested()))

        // Sets the picker to the first reading before confirming.
        picker.updateTime(before[0], before[1])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val alarms = shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(before, listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        // The alarm is set for that hour and minute and falls at most five minutes after now.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..5 * 60_000)

        // Firing the alarm pauses playback and shows the time_stop_popup toast.
        alarms.fireAlarm(alarm)
        idle()
        assertFalse(player.isPlaying)
        assertEquals(activity.getString(R.string.time_stop_popup), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLastSongAndPositionComeBackOnTheNextStartAndPlayResumesThem() {
        screen.start()
        row(newSongs(), "Beta").performClick()
        // Three seconds of Beta, so the position restored below is in the 3000s.
        idle(3000)
        click(R.id.play_pause_button)
        assertFalse(player.isPlaying)
        // Ends the first run, so the second start has to restore the song and position from what
        // was saved.
        screen.close()

        screen.start()
        assertEquals("Beta", text(R.id.playing_song))
        click(R.id.playing_songs_container)
        // 00:03 is the restored three seconds.
        assertEquals(listOf("Beta", "00:03"), listOf(text(R.id.np_song, latestDialog().view), text(R.id.np_seek, latestDialog().view)))
        click(R.id.play_pause_button)
        assertEquals("Beta", playing())
        // Play resumes from the saved point, anywhere from 3000 to 3999 ms.
        assertTrue(player.playerPosition in 3000..3999)
    }

    @Test
    fun anAudioFileOpenedFromAnotherAppPlays() {
        // A content URI for media id 42 with an audio MIME type.
        val uri = Uri.parse("content://media/external/audio/media/42")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg")
        // The system finds MainActivity for it through the manifest
        assertEquals(MainActivity::class.java.name, screen.app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

        // Launched directly with the view intent, not through screen.start, so the holder of this
        // activity is read below.
        val activity = AppHost.launch(view).get()
        idle()
        val holder = MainActivity::class.java.getDeclaredField("mMediaPlayerHolder").apply { isAccessible = true }.get(activity) as MediaPlayerHolder
        assertTrue(holder.isPlaying)
        // The player's data source is that URI.
        assertEquals(DataSource.toDataSource(activity, uri), shadowOf(mediaPlayer(holder)).dataSource)
        // The mini player shows 42, the URI's last path segment.
        assertEquals("42", activity.findViewById<TextView>(R.id.playing_song).text.toString())
    }
}

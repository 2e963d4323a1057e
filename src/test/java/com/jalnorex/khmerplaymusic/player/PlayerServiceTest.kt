/*
 * Tests PlayerService and its MediaPlayerHolder with Robolectric's ShadowMediaPlayer. Before each
 * test, every song is given a 10 s duration, each opened data source is recorded, and a fresh
 * service is built with a listener that logs holder events as strings. play() repeats the steps
 * MainActivity takes when a song is selected. idle(ms) moves the main looper's clock forward, so
 * idle(10_000) lets a whole song finish and fire its completion. Assertions then read the holder's
 * state, current song, queue and repeat flags, the recorded sources, notifications, audio focus
 * and the logged events. tearDown releases the shared Realm and clears the API property.
 */
package com.jalnorex.khmerplaymusic.player

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.AppHost
import com.jalnorex.khmerplaymusic.MediaStoreStandIn
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.helpers.ListsHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Playback through PlayerService and its MediaPlayerHolder, on Robolectric's MediaPlayer (the device stand-in). */
@RunWith(RobolectricTestRunner::class)
class PlayerServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val sources = mutableListOf<DataSource>()
    private val events = mutableListOf<String>()
    private lateinit var controller: ServiceController<PlayerService>
    /**
     * Read through the controller each time, so after a restart in startService it refers to the
     * new service.
     */
    private val service get() = controller.get()
    private val holder get() = service.mediaPlayerHolder
    /**
     * Three songs with ids "1" to "3" and matching titles and file names.
     */
    private val songs = (1..3).map { song(it.toString()) }

    /**
     * music_files is the value the playback source is built from, as the source assertions show.
     */
    private fun song(id: String) = AllMusicRM().apply { this.id = id; music_title = "Song $id"; music_files = "song$id.mp3" }

    @Before
    fun setUp() {
        // Every song lasts 10 s and is prepared at once; the source each player opens is recorded
        ShadowMediaPlayer.setMediaInfoProvider { source -> sources += source; ShadowMediaPlayer.MediaInfo(10_000, 0) }
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        // Clears the saved last-played song so one test's song is never restored into the next.
        APP_PREFERENCES.latestPlayedSong = null
        startService()
    }

    @After
    fun tearDown() {
        // Closes the Realm instance until no references remain, as MainScreen.close does.
        val realm = RealmDatabaseAll.getInstance(context).getRealm()!!
        while (!realm.isClosed) realm.close()
        System.clearProperty("api.base.url")
    }

    private fun startService() {
        // Creates the service and sends it one start command, with flags 0 and start id 1.
        controller = Robolectric.buildService(PlayerService::class.java).create().startCommand(0, 1)
        // Events are kept as plain strings; tests filter them by prefix. Position updates are
        // ignored because they would flood the log.
        holder.setMediaPlayerInterface(object : MediaPlayerInterface {
            override fun onStateChanged() { events += "state ${holder.state}" }
            override fun onPlaybackCompleted() { events += "completed" }
            override fun onPositionChanged(newPosition: Int, totalDuration: Int) {}
            override fun onQueueCleared() { events += "cleared" }
            override fun onQueueStartedOrEnded(isQueueStarted: Boolean) { events += "queue started $isQueueStarted" }
            override fun onQueueEnabled() { events += "queue enabled" }
            override fun onUpdateRepeatStatus() { events += "repeat" }
            override fun onClose() { events += "close" }
        })
    }

    /**
     * Builds a DataSource the same way recorded sources are built, so the two can be compared with
     * equals.
     */
    private fun source(uri: String) = DataSource.toDataSource(context, Uri.parse(uri))

    /**
     * With the default 0 it runs only what is already due; larger values also run delayed
     * messages, such as a song's completion.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // As MainActivity.onSongSelected does
    private fun play(song: AllMusicRM, list: List<AllMusicRM>) {
        // isPlay is set before the player is initialised, as in the activity's flow.
        holder.isPlay = true
        holder.setCurrentSong(song, list)
        holder.initMediaPlayer(song)
        idle()
    }

    /**
     * Returns the current song's id only while it is playing, so a paused or ended song reads as
     * null.
     */
    private fun playing() = holder.currentSong?.first?.id.takeIf { holder.isPlaying }

    @Test
    fun playsAListAndSkipsThroughItWithRepeat() {
        play(songs[0], songs)
        assertEquals("1", playing())
        assertEquals(Constants.PLAYING, holder.state)
        // The source is the remote URL built from the song's music_files name.
        assertEquals(source("http://songs.example/web/assets/music/song1.mp3"), sources.last())

        idle(10_000) // completes: the next song
        assertEquals("2", playing())
        holder.skip(true)
        idle()
        assertEquals("3", playing())
        holder.instantReset() // at its start: the previous song
        idle()
        assertEquals("2", playing())
        holder.skip(true)
        // At the end of the list, playback stops on song 3 and the state becomes PAUSED rather
        // than moving on.
        idle(10_000) // the last song completes: the end of the list
        assertNull(playing())
        assertEquals("3", holder.currentSong?.first?.id)
        assertEquals(Constants.PAUSED, holder.state)

        // Each repeat(false) moves one step through off → once → loop → off.
        holder.repeat(false) // once
        assertTrue(holder.isRepeat1X)
        holder.resumeOrPause()
        idle(10_000) // replayed once
        assertEquals("3", playing())
        // The single replay uses up the once flag, so the next completion ends playback.
        assertFalse(holder.isRepeat1X)
        idle(10_000)
        assertNull(playing())

        holder.repeat(false)
        // The second step of this cycle turns on loop.
        holder.repeat(false) // loop
        assertTrue(holder.isLoop)
        holder.resumeOrPause()
        idle(10_000)
        idle(10_000)
        // After two full durations song 3 is still playing, so loop restarts it each time it
        // completes.
        assertEquals("3", playing())
        holder.repeat(false) // off
        assertFalse(holder.isLoop || holder.isRepeat1X)
        // Four, one for each repeat() call in this test.
        assertEquals(4, events.count { it == "repeat" })
    }

    @Test
    fun queuePlaysNextThenTheListGoesOn() {
        play(songs[0], songs)
        val queued = listOf(song("7"), song("8"))
        // As MainActivity.onAddToQueue does
        holder.setQueueEnabled(true)
        holder.queueSongs.addAll(queued)
        assertEquals(listOf("queue enabled"), events.filter { it.startsWith("queue") })

        // When song 1 completes, the queue plays before the list's next song.
        idle(10_000)
        assertEquals("7", playing())
        assertTrue(holder.isQueueStarted)
        holder.skip(true)
        idle()
        assertEquals("8", playing())
        idle(10_000) // the queue ends: back to the list, after the song it interrupted
        assertEquals("2", playing())
        assertFalse(holder.isQueue || holder.isQueueStarted)
        assertTrue(holder.queueSongs.isEmpty())
        // The order in which the queue events must arrive.
        assertEquals(listOf("queue enabled", "queue started true", "cleared", "queue started false"),
            events.filter { it.startsWith("queue") || it == "cleared" })
        // After the queue, the album list is again the original three songs.
        assertEquals(songs, holder.playingAlbumSongs)
    }

    @Test
    fun notificationActionsControlPlayback() {
        play(songs[0], songs)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(Constants.NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        // Each action is broadcast and then idled, so the service's receiver has handled it before
        // the assertions.
        fun action(name: String) { context.sendBroadcast(Intent(name)); idle() }

        action(Constants.PLAY_PAUSE_ACTION)
        assertEquals(Constants.PAUSED, holder.state)
        assertFalse(holder.isPlaying)
        assertNotNull(notifications.getNotification(Constants.NOTIFICATION_ID))
        action(Constants.PLAY_PAUSE_ACTION)
        // A resume reports RESUMED, not PLAYING.
        assertEquals(Constants.RESUMED, holder.state)
        action(Constants.NEXT_ACTION)
        assertEquals("2", playing())
        action(Constants.PREV_ACTION)
        assertEquals("1", playing())
        action(Constants.REPEAT_ACTION)
        assertTrue(holder.isRepeat1X)
        action(Constants.CLOSE_ACTION)
        // Closing releases the player, stops the service, and tells the listener.
        assertFalse(holder.isMediaPlayer)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(events.contains("close"))
    }

    @Test
    fun audioFocusLossPauses() {
        play(songs[0], songs)
        // Takes the listener from the last focus request the service made, so calling it directly
        // stands in for the system's focus changes.
        val focus = shadowOf(context.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(holder.isPlaying)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN) // a passing loss: playing again
        assertTrue(holder.isPlaying)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(holder.isPlaying)
        assertEquals(Constants.PAUSED, holder.state)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        // After a permanent loss, regaining focus does not start playback again.
        assertFalse(holder.isPlaying)
    }

    @Test
    fun theLastSongAndPositionAreRestored() {
        play(songs[1], songs)
        holder.seekTo(4_000, true, true)
        idle()
        holder.resumeOrPause() // paused: saved
        // Destroying the service should leave the paused song and position stored in preferences.
        controller.destroy()

        // The new service and holder must restore the song from what the destroyed one saved.
        startService()
        assertEquals("2", holder.currentSong?.first?.id)
        assertEquals(4_000, holder.playerPosition)
        // The song is restored without creating a MediaPlayer until playback resumes.
        assertFalse(holder.isMediaPlayer)
        holder.resumeOrPause()
        idle()
        assertEquals("2", playing())
        // At least 4 000, because time may pass between the resume and this read.
        assertTrue(holder.playerPosition >= 4_000)
    }

    @Test
    fun aDownloadIsRecordedAsALocalSongAndPlaysFromItsFile() {
        // The download needs the class's server running.
        AppHost.startServer()
        try {
            // Registers MediaStoreStandIn under MediaStore.AUTHORITY, so the app's MediaStore
            // calls reach it.
            Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY)
            val song = song("1")
            ListsHelper.addToLocalSongs(context, song)
            val db = RealmDatabaseAll.getInstance(context)
            val end = System.currentTimeMillis() + 20_000
            // Polls for up to 20 s without failing here; if the song is never recorded, the `!!`
            // on the next line fails.
            while (!db.checkExistFileInRealm(song) && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }

            val path = db.checkExistSongInRealm(song)!!.music_path!!
            // The downloaded file sits under filesDir/media and is named after the last path
            // segment of the stored URI.
            val file = File(context.filesDir, "media/" + Uri.parse(path).lastPathSegment)
            // Compared byte for byte with the file the server serves.
            assertArrayEquals(File("stubs/server/web/assets/music/song1.mp3").readBytes(), file.readBytes())
            assertEquals("1", db.getLocalMusicData()[0].id)

            play(song, listOf(song))
            // A recorded local song is played from its stored path, not from the remote URL.
            assertEquals(source(path), sources.last())
        } finally {
            // Clears the JVM proxy properties so no proxy setting carries into later tests.
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }
}

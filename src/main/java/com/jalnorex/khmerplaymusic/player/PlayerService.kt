/*
 * Keeps one MediaPlayerHolder, one MediaSessionCompat and one MusicNotificationManager for the
 * life of the service: they are built in onCreate and released in onDestroy. A client binds, gets
 * the service object itself from LocalBinder, and then reaches the holder, session and
 * notification manager through the getters. Taps on the notification's buttons arrive as
 * broadcasts, and a receiver registered for exactly five actions turns them into holder calls.
 * onStartCommand only records that the service was started, and START_NOT_STICKY keeps the system
 * from recreating it after a kill.
 */
package com.jalnorex.khmerplaymusic.player

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import com.jalnorex.khmerplaymusic.Constants

/**
 * Holds the player while the UI comes and goes: bound by MainActivity, started when playback
 * starts, in the foreground with the media notification while playing.
 */
class PlayerService : Service() {

    private val mIBinder = LocalBinder()

    lateinit var mediaPlayerHolder: MediaPlayerHolder
        private set
    private lateinit var mMusicNotificationManager: MusicNotificationManager
    private lateinit var mMediaSessionCompat: MediaSessionCompat

    // Started (not only bound)
    var isRunning = false

    // Paused with the notification out of the foreground
    var isRestoredFromPause = false

    // The actions of the notification's buttons
    private val mNotificationActionsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The lateinit holder is assigned in onCreate before the receiver is registered, so
            // every broadcast finds it set. Any action outside the five is ignored.
            mediaPlayerHolder.apply {
                when (intent.action) {
                    Constants.PREV_ACTION -> instantReset()
                    Constants.PLAY_PAUSE_ACTION -> resumeOrPause()
                    Constants.NEXT_ACTION -> skip(true)
                    Constants.REPEAT_ACTION -> repeat(true)
                    Constants.CLOSE_ACTION -> stopPlaybackService(true)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mMediaSessionCompat = MediaSessionCompat(this, "PlayerService")
        mMusicNotificationManager = MusicNotificationManager(this)
        mediaPlayerHolder = MediaPlayerHolder(this)
        // The filter lists the same five actions the when above handles; an action added in one
        // place and not the other is either never received or silently dropped.
        registerReceiver(mNotificationActionsReceiver, IntentFilter().apply {
            addAction(Constants.PREV_ACTION)
            addAction(Constants.PLAY_PAUSE_ACTION)
            addAction(Constants.NEXT_ACTION)
            addAction(Constants.REPEAT_ACTION)
            addAction(Constants.CLOSE_ACTION)
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder = mIBinder

    override fun onDestroy() {
        // Unregistering comes first so that no button broadcast reaches the holder after it has
        // been released.
        unregisterReceiver(mNotificationActionsReceiver)
        mediaPlayerHolder.release()
        mMediaSessionCompat.release()
        isRunning = false
        super.onDestroy()
    }

    fun getMediaSession(): MediaSessionCompat = mMediaSessionCompat

    fun getMusicNotificationManager(): MusicNotificationManager = mMusicNotificationManager

    inner class LocalBinder : Binder() {
        fun getService(): PlayerService = this@PlayerService
    }
}

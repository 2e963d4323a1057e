package com.jalnorex.khmerplaymusic.player

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import android.support.v4.media.session.PlaybackStateCompat
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.database.ServiceClass
import com.jalnorex.khmerplaymusic.helpers.MusicOrgHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM

/**
 * Audio focus and headset states are plain ints. The volumes are player gains, with ducking at
 * 0.2.
 */
private const val AUDIO_NO_FOCUS_NO_DUCK = 0
private const val AUDIO_NO_FOCUS_CAN_DUCK = 1
private const val AUDIO_FOCUSED = 2
private const val HEADSET_CONNECTED = 1
private const val HEADSET_DISCONNECTED = 0
private const val VOLUME_DUCK = 0.2f
private const val VOLUME_NORMAL = 1.0f

// Where a catalog song is streamed from (the same base DownloadMusicTask downloads from).
private const val MUSIC_BASE_URL = "http://songs.example/web/assets/music/"

// Within this time from its start, "previous" goes to the previous song instead of restarting.
private const val RESTART_THRESHOLD_MS = 5000

/**
 * Plays the current song of PlayerService: the song and the list it plays in, the queue, repeat,
 * volume and audio focus. Every change is reported to the UI through [MediaPlayerInterface].
 */
class MediaPlayerHolder(private val playerService: PlayerService) :
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private var mediaPlayer: MediaPlayer? = null

    private var mMediaPlayerInterface: MediaPlayerInterface? = null
    val mediaPlayerInterface: MediaPlayerInterface get() = mMediaPlayerInterface!!

    // Constants.PLAYING (a new song started), RESUMED (after a pause) or PAUSED
    var state = Constants.PAUSED
        private set

    // The song and whether it comes from the playing list (false: from the queue)
    var currentSong: Pair<AllMusicRM?, Boolean>? = null
        private set
    var playingAlbumSongs: List<AllMusicRM>? = null
        private set

    val isPlaying get() = mediaPlayer?.isPlaying == true
    val isMediaPlayer get() = mediaPlayer != null
    val isCurrentSong get() = currentSong?.first != null

    // false: the next prepared song waits for resumeOrPause instead of starting
    var isPlay = false
    var isSongRestoredFromPrefs = false

    var isQueue = false
    var isQueueStarted = false
        private set
    val queueSongs: MutableList<AllMusicRM> = mutableListOf()
    private var mPreQueueSong: AllMusicRM? = null

    var isRepeat1X = false
        private set
    var isLoop = false
        private set

    // The position to start from when the restored song is prepared
    private var mRestoredPosition = 0
    val playerPosition: Int get() = mediaPlayer?.currentPosition ?: mRestoredPosition

    val currentVolumeInPercent: Int get() = APP_PREFERENCES.latestVolume

    private val mAudioManager = playerService.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
    private var mPlayOnFocusGain = false

    private val mHandler = Handler(Looper.getMainLooper())
    private var mPositionTicker: Runnable? = null

    private val mOnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> mCurrentAudioFocusState = AUDIO_FOCUSED
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> mCurrentAudioFocusState = AUDIO_NO_FOCUS_CAN_DUCK
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Resumes when the focus comes back, if it was playing when it went
                mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
                mPlayOnFocusGain = isPlaying
            }
            AudioManager.AUDIOFOCUS_LOSS -> mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
        }
        if (isMediaPlayer) configurePlayerState()
    }

    init {
        // The song played last is shown again; it is prepared when play is pressed
        val latestPosition = MusicOrgHelper.getLatestPosition(playerService)
        APP_PREFERENCES.latestPlayedSong?.let { song ->
            currentSong = Pair(song, true)
            playingAlbumSongs = listOf(song)
            mRestoredPosition = latestPosition
        }
    }

    fun setMediaPlayerInterface(mediaPlayerInterface: MediaPlayerInterface) {
        mMediaPlayerInterface = mediaPlayerInterface
    }

    fun setCurrentSong(song: AllMusicRM?, songs: List<AllMusicRM>?) {
        currentSong = Pair(song, true)
        playingAlbumSongs = songs
        mRestoredPosition = 0
    }

    fun initMediaPlayer(song: AllMusicRM?) {
        try {
            if (isMediaPlayer) {
                mediaPlayer!!.reset()
            } else {
                mediaPlayer = MediaPlayer().apply {
                    setOnPreparedListener(this@MediaPlayerHolder)
                    setOnCompletionListener(this@MediaPlayerHolder)
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                }
            }
            onPauseSeekBarCallback()
            song?.let { mediaPlayer!!.setDataSource(playerService, songUri(it)) }
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // A downloaded song plays from its file, any other from the server
    private fun songUri(song: AllMusicRM): Uri {
        val localPath = RealmDatabaseAll.getInstance(playerService).checkExistSongInRealm(song)?.music_path
        // A file opened from another app carries its own URI.
        val ownUri = song.music_files?.takeIf { Uri.parse(it).scheme != null }
        return Uri.parse(localPath ?: ownUri ?: MUSIC_BASE_URL + song.music_files)
    }

    override fun onPrepared(mp: MediaPlayer) {
        if (mRestoredPosition > 0) {
            mp.seekTo(mRestoredPosition)
            mRestoredPosition = 0
        }
        restoreVolume()
        if (isPlay) {
            if (APP_PREFERENCES.isFocusEnabled) tryToGetAudioFocus()
            mp.start()
            state = Constants.PLAYING
            currentSong?.first?.id?.let { ServiceClass.getInstance().updateView(playerService, it) }
            startForeground()
            onRestartSeekBarCallback()
        } else {
            state = Constants.PAUSED
        }
        mMediaPlayerInterface?.onStateChanged()
    }

    override fun onCompletion(mp: MediaPlayer) {
        mMediaPlayerInterface?.onPlaybackCompleted()
        val songs = playingAlbumSongs
        when {
            isRepeat1X -> {
                isRepeat1X = false
                initMediaPlayer(currentSong?.first)
            }
            isLoop -> initMediaPlayer(currentSong?.first)
            isQueueStarted || isQueue && queueSongs.isNotEmpty() -> skip(true)
            // The end of the list: playback stops on the last song
            songs == null || songs.indexOf(currentSong?.first) == songs.lastIndex -> {
                state = Constants.PAUSED
                onPauseSeekBarCallback()
                playerService.stopForeground(false)
                updatePlaybackStatus()
                mMediaPlayerInterface?.onStateChanged()
            }
            else -> skip(true)
        }
    }

    fun resumeOrPause() {
        when {
            isPlaying -> pauseMediaPlayer()
            isMediaPlayer -> resumeMediaPlayer()
            // A song restored from the preferences is prepared now, from its saved position
            isCurrentSong -> {
                isPlay = true
                isSongRestoredFromPrefs = false
                initMediaPlayer(currentSong?.first)
            }
        }
    }

    private fun resumeMediaPlayer() {
        if (!isPlaying) {
            if (APP_PREFERENCES.isFocusEnabled) tryToGetAudioFocus()
            mediaPlayer!!.start()
            state = Constants.RESUMED
            startForeground()
            playerService.isRestoredFromPause = false
            onRestartSeekBarCallback()
            mMediaPlayerInterface?.onStateChanged()
        }
    }

    fun pauseMediaPlayer() {
        if (isPlaying) {
            mediaPlayer!!.pause()
            state = Constants.PAUSED
            onPauseSeekBarCallback()
            // The notification stays and can be swiped away while paused
            playerService.stopForeground(false)
            playerService.isRestoredFromPause = true
            updatePlaybackStatus()
            MusicOrgHelper.saveLatestSong(currentSong?.first, playerPosition)
            mMediaPlayerInterface?.onStateChanged()
        }
    }

    /**
     * Next, or previous (the start of the list or queue replays its first song; past the end of
     * the list comes its first). A started queue goes on until its last song, then the list goes
     * on after the song it interrupted.
     */
    fun skip(isNext: Boolean) {
        if (isNext && isQueue && queueSongs.isNotEmpty() && !isQueueStarted) {
            mPreQueueSong = currentSong?.first
            isQueueStarted = true
            mMediaPlayerInterface?.onQueueStartedOrEnded(true)
            playSong(queueSongs[0], false)
            return
        }
        val songs = (if (isQueueStarted) queueSongs else playingAlbumSongs) ?: return
        val index = songs.indexOf(currentSong?.first) + if (isNext) 1 else -1
        when {
            index in songs.indices -> playSong(songs[index], !isQueueStarted)
            // Past the queue's last song, or its songs all removed
            isQueueStarted && (isNext || songs.isEmpty()) -> {
                restorePreQueueSongs()
                setQueueEnabled(false)
                skip(true)
            }
            songs.isNotEmpty() -> playSong(songs[0], !isQueueStarted)
        }
    }

    private fun playSong(song: AllMusicRM, fromList: Boolean) {
        currentSong = Pair(song, fromList)
        mRestoredPosition = 0
        initMediaPlayer(song)
    }

    // "Previous": near the start of the song it goes to the previous one, later it restarts it
    fun instantReset() {
        if (playerPosition < RESTART_THRESHOLD_MS) skip(false)
        else seekTo(0, isPlaying, true)
    }

    fun seekTo(position: Int, updatePlaybackStatus: Boolean, restoreProgressCallBack: Boolean) {
        if (isMediaPlayer) {
            mediaPlayer!!.seekTo(position)
            if (updatePlaybackStatus) updatePlaybackStatus()
            if (restoreProgressCallBack) onRestartSeekBarCallback()
        } else {
            mRestoredPosition = position
        }
    }

    // Off, then once, then loop, then off again
    fun repeat(updatePlaybackStatus: Boolean) {
        when {
            isRepeat1X -> {
                isRepeat1X = false
                isLoop = true
            }
            isLoop -> isLoop = false
            else -> isRepeat1X = true
        }
        if (updatePlaybackStatus) updatePlaybackStatus()
        mMediaPlayerInterface?.onUpdateRepeatStatus()
    }

    /**
     * Enabling the queue makes the next song come from it; disabling clears it.
     */
    fun setQueueEnabled(enabled: Boolean) {
        isQueue = enabled
        if (enabled) {
            mMediaPlayerInterface?.onQueueEnabled()
        } else {
            queueSongs.clear()
            isQueueStarted = false
            mMediaPlayerInterface?.onQueueCleared()
            mMediaPlayerInterface?.onQueueStartedOrEnded(false)
        }
    }

    /**
     * Leaves the started queue and makes the song it interrupted current again, so that the list
     * goes on after it.
     */
    fun restorePreQueueSongs() {
        currentSong = Pair(mPreQueueSong, true)
        isQueueStarted = false
        isQueue = false
    }

    fun setPreciseVolume(percent: Int) {
        APP_PREFERENCES.latestVolume = percent
        setVolume(percent / 100f)
    }

    private fun restoreVolume() {
        setVolume(if (APP_PREFERENCES.isPreciseVolumeEnabled) currentVolumeInPercent / 100f else VOLUME_NORMAL)
    }

    private fun setVolume(volume: Float) {
        mediaPlayer?.setVolume(volume, volume)
    }

    fun tryToGetAudioFocus() {
        @Suppress("DEPRECATION")
        val result = mAudioManager.requestAudioFocus(
            mOnAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        mCurrentAudioFocusState =
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) AUDIO_FOCUSED else AUDIO_NO_FOCUS_NO_DUCK
    }

    fun giveUpAudioFocus() {
        @Suppress("DEPRECATION")
        if (mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK
        }
    }

    // Pauses without focus, ducks while another app may play over, else plays at full volume
    private fun configurePlayerState() {
        if (mCurrentAudioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
            pauseMediaPlayer()
        } else {
            if (mCurrentAudioFocusState == AUDIO_NO_FOCUS_CAN_DUCK) setVolume(VOLUME_DUCK) else restoreVolume()
            if (mPlayOnFocusGain) {
                resumeMediaPlayer()
                mPlayOnFocusGain = false
            }
        }
    }

    // onPositionChanged every second while playing
    fun onRestartSeekBarCallback() {
        if (mPositionTicker == null) {
            mPositionTicker = object : Runnable {
                override fun run() {
                    mediaPlayer?.let { mMediaPlayerInterface?.onPositionChanged(it.currentPosition, it.duration) }
                    mHandler.postDelayed(this, 1000)
                }
            }.also { mHandler.post(it) }
        }
    }

    fun onPauseSeekBarCallback() {
        mPositionTicker?.let { mHandler.removeCallbacks(it) }
        mPositionTicker = null
    }

    fun openEqualizer(activity: Activity) {
        val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply {
            putExtra(AudioEffect.EXTRA_AUDIO_SESSION, mediaPlayer?.audioSessionId ?: 0)
            putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.packageName)
            putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
        }
        try {
            activity.startActivityForResult(intent, 0)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.no_eq, Toast.LENGTH_SHORT).show()
        }
    }

    private fun startForeground() {
        playerService.startForeground(Constants.NOTIFICATION_ID, playerService.getMusicNotificationManager().createNotification())
    }

    // The session's state and position, and the notification's play/pause and repeat icons
    private fun updatePlaybackStatus() {
        playerService.getMediaSession().setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(
                    if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    playerPosition.toLong(),
                    1f
                ).build()
        )
        updateNotification()
    }

    fun updateNotification() {
        playerService.getMusicNotificationManager().let {
            it.notificationManager.notify(Constants.NOTIFICATION_ID, it.createNotification())
        }
    }

    /**
     * Yes in the stop dialog (true) stops playback and the service; either way the UI closes.
     */
    fun stopPlaybackService(stopPlayback: Boolean) {
        if (stopPlayback) {
            release()
            playerService.stopForeground(true)
            playerService.isRunning = false
            playerService.stopSelf()
        }
        mMediaPlayerInterface?.onClose()
    }

    // Saves the song and position, and frees the player and the focus
    fun release() {
        if (isMediaPlayer) {
            MusicOrgHelper.saveLatestSong(currentSong?.first, playerPosition)
            onPauseSeekBarCallback()
            giveUpAudioFocus()
            mediaPlayer!!.release()
            mediaPlayer = null
            state = Constants.PAUSED
        }
    }
}

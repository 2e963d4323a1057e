/*
 * Runs the app's main screen: a tabbed ViewPager2, a mini player panel, and bottom-sheet dialogs
 * for now-playing and the queue. After the storage-permission step it binds to PlayerService.
 * onServiceConnected takes the service's MediaPlayerHolder and registers mMediaPlayerInterface as
 * its callback. Only then does finishSetup build the pager and either play a VIEW intent or
 * restore the last song. Holder events come back through mMediaPlayerInterface to refresh the
 * panel and, while it is showing, the now-playing sheet. Folder picks open detail fragments over
 * the pager, and typeViewPage records which one is open so back and tab presses can close it with
 * an animation.
 */
package com.jalnorex.khmerplaymusic.ui

import android.animation.Animator
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.getListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.adapters.ListPlayAdapter
import com.jalnorex.khmerplaymusic.adapters.QueueAdapter
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.database.ServiceClass
import com.jalnorex.khmerplaymusic.databinding.MainActivityBinding
import com.jalnorex.khmerplaymusic.databinding.NowPlayingBinding
import com.jalnorex.khmerplaymusic.databinding.NowPlayingControlsBinding
import com.jalnorex.khmerplaymusic.databinding.NowPlayingExtendedControlsBinding
import com.jalnorex.khmerplaymusic.databinding.PlayerControlsPanelBinding
import com.jalnorex.khmerplaymusic.extensions.decodeColor
import com.jalnorex.khmerplaymusic.extensions.handleViewVisibility
import com.jalnorex.khmerplaymusic.extensions.toToast
import com.jalnorex.khmerplaymusic.extensions.isRemixFragment
import com.jalnorex.khmerplaymusic.extensions.isWeddingFragment
import com.jalnorex.khmerplaymusic.extensions.isLocalFragment
import com.jalnorex.khmerplaymusic.extensions.isPlaylistFragment
import com.jalnorex.khmerplaymusic.extensions.isSingerFragment
import com.jalnorex.khmerplaymusic.extensions.isProductFragment
import com.jalnorex.khmerplaymusic.extensions.addFragment
import com.jalnorex.khmerplaymusic.extensions.getRandom
import com.jalnorex.khmerplaymusic.extensions.toFormattedDuration
import com.jalnorex.khmerplaymusic.fragments.AllMusicFragment
import com.jalnorex.khmerplaymusic.fragments.ArtistsFoldersFragment
import com.jalnorex.khmerplaymusic.fragments.LocalFragment
import com.jalnorex.khmerplaymusic.fragments.PlaylistFragment
import com.jalnorex.khmerplaymusic.fragments.ProductFragment
import com.jalnorex.khmerplaymusic.fragments.SettingsFragment
import com.jalnorex.khmerplaymusic.fragments.SingerFragment
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.helpers.ListsHelper
import com.jalnorex.khmerplaymusic.helpers.MusicOrgHelper
import com.jalnorex.khmerplaymusic.helpers.PermissionsHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.helpers.VersioningHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.models.FolderModel
import com.jalnorex.khmerplaymusic.models.ViewTypeFolderEnum
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import com.jalnorex.khmerplaymusic.player.MediaPlayerInterface
import com.jalnorex.khmerplaymusic.player.PlayerService
import com.jalnorex.khmerplaymusic.util.GlobalStateChange
import com.jalnorex.khmerplaymusic.util.GlobalStateChangeEnum
import com.jalnorex.khmerplaymusic.util.LocaleManager
import com.jalnorex.khmerplaymusic.util.NetworkConnectionObserver
import com.jalnorex.khmerplaymusic.util.extension.toDateString
import de.halfbit.edgetoedge.Edge
import de.halfbit.edgetoedge.edgeToEdge
import java.util.Calendar

/**
 * Acts as the UIControlInterface target for fragments and dialogs, and as the listener for the
 * sleep-timer TimePickerDialog.
 */
class MainActivity : AppCompatActivity(),
        UIControlInterface,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Each value is compared with storeAdsStyle. HOME (0) shows an interstitial as soon as it
     * loads. FOLDER (1) shows one from displayInterstitial when a folder page opens. RANDOM (2) is
     * never stored; it is replaced by 0 or 1.
     */
    enum class AdsTypeEnum(val value: Int) {
        RANDOM(2), HOME(0), FOLDER(1)
    }

    private val TAG: String = MainActivity::class.java.simpleName

    private lateinit var mMainActivityBinding: MainActivityBinding
    private lateinit var mPlayerControlsPanelBinding: PlayerControlsPanelBinding
    private lateinit var mNowPlayingBinding: NowPlayingBinding
    private lateinit var mNowPlayingControlsBinding: NowPlayingControlsBinding
    private lateinit var mNowPlayingExtendedControlsBinding: NowPlayingExtendedControlsBinding

    /**
     * Each entry is a slot number stored as a string, and list order is tab order; for example
     * ["3","0","4"] gives three tabs. initViewPager and the pager adapter dereference it with !!,
     * so it must be set in onCreate before the service connects.
     */
    private var mActiveFragments: List<String>? = null

    /**
     * These page fragments are created at most once each by initFragmentAtIndex, keyed by slot
     * number 0 to 3, with any other slot going to settings. They stay null until their tab is
     * configured.
     */
    private var mAllMusicFragment: AllMusicFragment? = null
    private var mAllOldFragment: AllMusicFragment? = null
    private var mAllRequestFragment: AllMusicFragment? = null
    private var mFoldersFragment: ArtistsFoldersFragment? = null
    private var mSettingsFragment: SettingsFragment? = null

    /**
     * Set just before recreate(), so onSaveInstanceState writes RESTORE_SETTINGS_FRAGMENT and the
     * recreated activity reopens the last page.
     */
    private var sAppearanceChanged = false
    private var sBound = false
    /**
     * While true, closeDetailsFragment ignores new requests, so a second back press during the
     * reveal animation cannot start another close.
     */
    private var sRevealAnimationRunning = false
    private var sRestoreSettingsFragment = false

    /**
     * Records which detail fragment was opened over the pager. HOME means none is open, and
     * isBackFragmentExpanded then returns false.
     */
    private var typeViewPage: ViewTypeFolderEnum = ViewTypeFolderEnum.HOME
    private var wasConnectionLost = false
    /**
     * Counts folder openings for displayInterstitial. It starts at 1 so that a target of N fires
     * on the Nth opening.
     */
    private var countAds = 1

    private lateinit var mMediaPlayerHolder: MediaPlayerHolder
    private lateinit var mBindingIntent: Intent
    private lateinit var mPlayerService: PlayerService

    private lateinit var mNowPlayingDialog: MaterialDialog
    private lateinit var mQueueDialog: MaterialDialog

    private lateinit var mQueueAdapter: QueueAdapter

    private var mListPlayAdapter: ListPlayAdapter? = null
    private var interstitialFacebook: InterstitialAd? = null

    private lateinit var singerFragment: SingerFragment
    private lateinit var playListFragment: PlaylistFragment
    private lateinit var localFragment: LocalFragment
    private lateinit var productFragment: ProductFragment
    private lateinit var weddingFragment: AllMusicFragment
    private lateinit var remixFragment: AllMusicFragment

    /**
     * Starts as FOLDER until the first ads-state update replaces it.
     */
    private var storeAdsStyle: Int = AdsTypeEnum.FOLDER.value

    /**
     * Registered with observeForever in onCreate and removed in onDestroy, so it receives updates
     * even when the activity is not started. It ignores every event except an ads update whose
     * second value is not false.
     */
    private val mStateCallback = object : Observer<Pair<Any, Any>> {
        override fun onChanged(state: Pair<Any, Any>) {
            if (state.first == GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE) {
                if (state.second == false) {
                    return
                }
                // Loads an ad before storeAdsStyle is chosen below. Whether that ad is shown at
                // once is decided later, in onAdLoaded, from storeAdsStyle.
                if (APP_PREFERENCES.faceAdsMobModeValue && APP_PREFERENCES.interstitialAdsValue) {
                    setUpFacebookAd()
                }
                storeAdsStyle = APP_PREFERENCES.adsStyleModeValue ?: AdsTypeEnum.HOME.value
                // RANDOM is resolved once per update. For example, preference 2 yields either 0
                // (HOME) or 1 (FOLDER) until the next update arrives.
                val isRandomStyle = APP_PREFERENCES.adsStyleModeValue == AdsTypeEnum.RANDOM.value
                if (isRandomStyle) {
                    storeAdsStyle = (0..1).shuffled().first()
                }
            }
        }
    }

    /**
     * onServiceConnected is the only place that sets mPlayerService and mMediaPlayerHolder. It
     * registers the callback interface before finishSetup, so the UI refreshes triggered by
     * restore or a VIEW intent reach this activity.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            val binder = service as PlayerService.LocalBinder
            mPlayerService = binder.getService()
            sBound = true
            mMediaPlayerHolder = mPlayerService.mediaPlayerHolder
            mMediaPlayerHolder.setMediaPlayerInterface(mMediaPlayerInterface)
            finishSetup()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // Clearing sBound makes onDestroy skip unbindService.
            sBound = false
        }
    }

    private val mMediaPlayerInterface: MediaPlayerInterface = object : MediaPlayerInterface {
        override fun onQueueCleared() {
            // The queue dialog exists only after the first openQueueDialog, so the lateinit check
            // comes before isShowing.
            if (::mQueueDialog.isInitialized && mQueueDialog.isShowing) mQueueDialog.dismiss()
        }

        override fun onClose() {
            finishAndRemoveTask()
        }

        override fun onPlaybackCompleted() {
            updateRepeatStatus(true)
        }

        // The mini-player bar always follows the holder's position and duration. The now-playing
        // bar is touched only while its sheet is showing, because its binding is created in
        // openNowPlaying.
        override fun onPositionChanged(position: Int, duration: Int) {
            mPlayerControlsPanelBinding.songProgress.max = duration
            mPlayerControlsPanelBinding.songProgress.progress = position
            if (isNowPlaying()) {
                mNowPlayingBinding.npSeekBar.max = duration
                mNowPlayingBinding.npSeekBar.progress = position
            }
        }

        override fun onQueueEnabled() {
            ThemeHelper.updateIconTint(mPlayerControlsPanelBinding.queueButton, resolvedIconsColor())
        }

        // Tint rule: accent while the queue is playing; icon colour when the queue is enabled but
        // not started; colorPrimary as the disabled look otherwise.
        override fun onQueueStartedOrEnded(started: Boolean) {
            ThemeHelper.updateIconTint(
                    mPlayerControlsPanelBinding.queueButton, if (started) resolvedAccentColor() else if (mMediaPlayerHolder.isQueue)
                resolvedIconsColor()
            else
                playlistDisabledIconsColor()
            )
        }

        override fun onStateChanged() {
            updatePlayingStatus(false)
            updatePlayingStatus(isNowPlaying())
            // The mini-player button is always refreshed. The now-playing button is refreshed only
            // while that dialog is showing; otherwise the mini-player is updated twice. Song info
            // and the selected row are not touched for RESUMED and PAUSED.
            if (mMediaPlayerHolder.state != Constants.RESUMED && mMediaPlayerHolder.state != Constants.PAUSED) {
                updatePlayingInfo(false)
                try {
                    // The queue adapter is used only when the visible dialog actually holds a
                    // QueueAdapter. Otherwise the last ListPlayAdapter gets the highlight, and it
                    // may belong to an already dismissed dialog or be null.
                    if (::mQueueDialog.isInitialized && mQueueDialog.isShowing && mMediaPlayerHolder.isQueue &&
                        mQueueDialog.getListAdapter() is QueueAdapter) {
                        mQueueAdapter.swapSelectedSong(mMediaPlayerHolder.currentSong?.first)
                    } else {
                        mListPlayAdapter?.swapSelectedSong(mMediaPlayerHolder.currentSong?.first)
                    }
                } catch (e: RuntimeException) {

                }
            }
        }

        override fun onUpdateRepeatStatus() {
            updateRepeatStatus(false)
        }
    }

    /**
     * Receives the daily REMINDER_TIME_ACTION alarm from setReminder. It always shows the stop
     * toast, but pauses only if the holder exists and is playing. It is registered in onCreate and
     * unregistered in onDestroy, so it acts only while this activity is alive.
     */
    private val alarmReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Toast.makeText(context, context?.getString(R.string.time_stop_popup), Toast.LENGTH_SHORT).show()
            if (isMediaPlayerHolder() && mMediaPlayerHolder.isPlaying) {
                mMediaPlayerHolder.pauseMediaPlayer()
            }
        }
    }

    /**
     * Builds a PendingIntent with the same action and request code 100 as setReminder.
     * AlarmManager matches on these, so this cancels the earlier alarm, and the PendingIntent
     * itself is then cancelled.
     */
    private fun cancelReminder(context: Context) {
        val intent = Intent("REMINDER_TIME_ACTION")
        val sender = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(sender)
        sender.cancel()
    }

    /**
     * The toast appears only when preparedOnly is true and there is neither a prepared player nor
     * a song restored from prefs. A restored song counts as a player, so it can be played.
     */
    private fun checkIsPlayer(preparedOnly: Boolean): Boolean {
        try {
            if (!mMediaPlayerHolder.isMediaPlayer && !mMediaPlayerHolder.isSongRestoredFromPrefs && preparedOnly) {
                getString(R.string.error_bad_id).toToast(this)
            }
            return mMediaPlayerHolder.isMediaPlayer || mMediaPlayerHolder.isSongRestoredFromPrefs
        } catch (e: IllegalStateException) {
            return true
        }
    }

    private fun closeDetailsFragment(tab: TabLayout.Tab?) {
        if (!sRevealAnimationRunning) {

            when (typeViewPage) {
                ViewTypeFolderEnum.PRODUCTION -> {
                    val animator = productFragment.onHandleBackPressed()
                    sRevealAnimationRunning = true
                    tab?.icon?.setTint(resolvedAccentColor())
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Defers the actual fragment removal until the reveal animation has
                            // finished, so the view is not pulled away mid-animation.
                            super@MainActivity.onBackPressed()
                            synchronized(Unit) {
                                sRevealAnimationRunning = false
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}

                    })
                    // typeViewPage goes back to HOME, "nothing open", after every close.
                    typeViewPage = ViewTypeFolderEnum.HOME
                }

                ViewTypeFolderEnum.SINGER -> {
                    val animator = singerFragment.onHandleBackPressed()
                    sRevealAnimationRunning = true
                    tab?.icon?.setTint(resolvedAccentColor())
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            super@MainActivity.onBackPressed()
                            synchronized(Unit) {
                                sRevealAnimationRunning = false
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}

                    })
                    typeViewPage = ViewTypeFolderEnum.HOME
                }

                ViewTypeFolderEnum.PLAYLIST -> {
                    val animator = playListFragment.onHandleBackPressed()
                    sRevealAnimationRunning = true
                    tab?.icon?.setTint(resolvedAccentColor())
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            super@MainActivity.onBackPressed()
                            synchronized(Unit) {
                                sRevealAnimationRunning = false
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}

                    })
                    typeViewPage = ViewTypeFolderEnum.HOME
                }


                ViewTypeFolderEnum.DOWNLOAD -> {
                    val animator = localFragment.onHandleBackPressed()
                    sRevealAnimationRunning = true
                    tab?.icon?.setTint(resolvedAccentColor())
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            super@MainActivity.onBackPressed()
                            synchronized(Unit) {
                                sRevealAnimationRunning = false
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}

                    })
                    typeViewPage = ViewTypeFolderEnum.HOME
                }

                ViewTypeFolderEnum.WEDDING -> {
                    val animator = weddingFragment.onHandleBackPressed()
                    sRevealAnimationRunning = true
                    tab?.icon?.setTint(resolvedAccentColor())
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            super@MainActivity.onBackPressed()
                            synchronized(Unit) {
                                sRevealAnimationRunning = false
                            }

                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}

                    })
                    typeViewPage = ViewTypeFolderEnum.HOME
                }
                ViewTypeFolderEnum.REMIX -> {
                    val animator = remixFragment.onHandleBackPressed()
                    sRevealAnimationRunning = true
                    tab?.icon?.setTint(resolvedAccentColor())
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            super@MainActivity.onBackPressed()
                            synchronized(Unit) {
                                sRevealAnimationRunning = false
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}

                    })
                    typeViewPage = ViewTypeFolderEnum.HOME
                }
                // Nothing is open, so there is nothing to close.
                ViewTypeFolderEnum.HOME -> {}
            }
        }
    }

    /**
     * Worked example with adsCountModeValue 3: countAds goes 1→2, 2→3, and on the third call it
     * equals 3, so an ad may show and the counter resets to 0 then 1. Ads therefore fall on the
     * 3rd, 6th and 9th openings. The counter advances whatever the style or ad state, and only
     * FOLDER style shows here; HOME shows from onAdLoaded.
     */
    private fun displayInterstitial() {
        if (countAds == APP_PREFERENCES.adsCountModeValue) {
            if (storeAdsStyle == AdsTypeEnum.FOLDER.value) {
                if (interstitialFacebook != null) {
                    if (interstitialFacebook!!.isAdLoaded && !interstitialFacebook!!.isAdInvalidated) {
                        try {
                            interstitialFacebook?.show()
                        } catch (th: Throwable) {
                        }
                    }
                }
            }
            countAds = 0
        }
        countAds++
    }

    /**
     * The spinner stays visible until finishSetup hides it after connection. BIND_AUTO_CREATE
     * creates the service if needed. The intent is kept for later startService and stopService
     * calls.
     */
    private fun doBindService() {
        mMainActivityBinding.loadingProgressBar.handleViewVisibility(true)
        val intent = Intent(this@MainActivity, PlayerService::class.java)
        bindService(intent, connection, BIND_AUTO_CREATE)
        mBindingIntent = intent
    }

    /**
     * Runs once the holder is available: it builds the pager, then plays a VIEW intent or restores
     * state, then fades the player panel in over 500 ms.
     */
    private fun finishSetup() {
        mMainActivityBinding.loadingProgressBar.handleViewVisibility(false)
        initViewPager()
        handleRestore()
        synchronized(Unit) {
            mPlayerControlsPanelBinding.playerView.animate().apply {
                duration = 500
                alpha(1f)
            }
        }
    }

    /**
     * Returns "singer / album" text from the Realm records. Example: singer "A" and album "B" give
     * "A /  B", because the prefix ends in a space and another is added. An empty or missing album
     * title gives "" even when the singer is known. A missing singer name with album "B" gives "
     * B".
     */
    private fun getArtistSong(song: AllMusicRM): String {
        val album = RealmDatabaseAll.getInstance(this).getAlbumsByAlbumID(song.metadata_id)
        val singer = RealmDatabaseAll.getInstance(this).getSingerBySingerID(song.singer_id)

        val albumTitle = if (album.title_album == null) "" else album.title_album

        val singerPrefix = if (singer.singer_name != null) singer.singer_name + " / " else ""

        return if (!TextUtils.isEmpty(albumTitle)) singerPrefix + " " + albumTitle else ""
    }

    /**
     * Any index other than 0 to 3, including null, selects the settings fragment. The result is
     * null until initFragmentAtIndex has created that instance.
     */
    private fun getFragmentForIndex(index: Int?): Fragment? {
        return when (index) {
            0 -> mAllMusicFragment
            1 -> mAllOldFragment
            2 -> mAllRequestFragment
            3 -> mFoldersFragment
            else -> mSettingsFragment
        }
    }

    /**
     * Colour used for the queue button when no queue is enabled.
     */
    private fun playlistDisabledIconsColor(): Int {
        return ThemeHelper.resolveColorAttr(this, android.R.attr.colorPrimary)
    }

    private fun resolvedAccentColor(): Int {
        return ThemeHelper.resolveThemeAccent(this)
    }

    /**
     * Unselected tabs use this translucent accent; the selected tab uses the full accent.
     */
    private fun resolvedAlphaAccentColor(): Int {
        return ThemeHelper.getAlphaAccent(this, ThemeHelper.getAlphaForAccent())
    }

    private fun resolvedDisabledIconsColor(): Int {
        return ThemeHelper.resolveColorAttr(this, android.R.attr.colorButtonNormal)
    }

    private fun resolvedIconsColor(): Int {
        return R.color.widgetsColor.decodeColor(this)
    }

    private fun isLandscape(): Boolean {
        return ThemeHelper.isDeviceLand(this.resources)
    }

    /**
     * The album image is tried first, then the singer avatar, then the launcher icon. Both images
     * are skipped when the thumbnail preference is off. DiskCacheStrategy.DATA caches the
     * downloaded source data, and each image is circle-cropped, with the launcher icon as the
     * placeholder while loading.
     */
    private fun getThumbnail(
            song: AllMusicRM,
            view: ImageView
    ) {
        val diskCacheStrategy = DiskCacheStrategy.DATA
        val singer = RealmDatabaseAll.getInstance(this).getSingerBySingerID(song.singer_id)
        val uriSong = "http://songs.example/web/assets/images/music/" + song.image_album
        val uriSinger = "http://songs.example/web/assets/images/singer/" + singer.imageAvatar

        if (!TextUtils.isEmpty(song.image_album) && APP_PREFERENCES.isThumbnailModeValue) {
            Glide.with(this)
                    .load(uriSong)
                    .centerCrop()
                    .diskCacheStrategy(diskCacheStrategy)
                    .apply(RequestOptions().circleCrop())
                    .placeholder(ContextCompat.getDrawable(this, R.mipmap.ic_launcher))
                    .into(view)
        } else if (!TextUtils.isEmpty(singer.imageAvatar) && APP_PREFERENCES.isThumbnailModeValue) {
            Glide.with(this)
                    .load(uriSinger)
                    .centerCrop()
                    .diskCacheStrategy(diskCacheStrategy)
                    .apply(RequestOptions().circleCrop())
                    .placeholder(ContextCompat.getDrawable(this, R.mipmap.ic_launcher))
                    .into(view)
        } else {
            view.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_launcher))
        }
    }

    private fun getDeviceID() {}

    /**
     * Plays an audio file opened from another app: its URI is the data source of a one-song list,
     * titled by the URI's last path segment.
     */
    private fun handleIntent(intent: Intent) {
        intent.data?.let { uri ->
            val song = AllMusicRM()
            song.music_title = uri.lastPathSegment
            song.music_files = uri.toString()
            onSongSelected(song, listOf(song))
        }
    }

    /**
     * Positions 0 to 3 map to themselves, and every other position maps to 4.
     */
    private fun getFragmentAtPosition(position: Int): Fragment? {
        val index = when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else ->
                4
        }
        // Converts the pager position to a slot through mActiveFragments. Example: with
        // ["3","0","4"], position 1 reads "0", which is slot 0, the new-songs list. Positions
        // above 3 all read entry 4, so a list with five entries is needed for the fifth tab.
        val fragmentIndex = mActiveFragments?.let { fragments -> fragments[index].toInt() }
        return getFragmentForIndex(fragmentIndex)
    }

    /**
     * A VIEW intent with data takes priority over restoring the last saved song. It runs only
     * after connection, so onSongSelected finds the holder ready.
     */
    private fun handleRestore() {
        if (intent != null && Intent.ACTION_VIEW == intent.action && intent.data != null) {
            handleIntent(intent)
            return
        }
        restorePlayerStatus()
    }

    /**
     * Repeated calls for the same slot keep the first instance. This makes the tab callback safe
     * to run again when tabs are repopulated.
     */
    private fun initFragmentAtIndex(index: Int) {
        when (index) {
            0 -> if (mAllMusicFragment == null) {
                mAllMusicFragment = AllMusicFragment.newInstance(AllMusicFragment.ViewTypeEnum.NEW_SONG)
            }
            1 -> if (mAllOldFragment == null) {
                mAllOldFragment = AllMusicFragment.newInstance(AllMusicFragment.ViewTypeEnum.OLD_SONG)
            }
            2 -> if (mAllRequestFragment == null) {
                mAllRequestFragment = AllMusicFragment.newInstance(AllMusicFragment.ViewTypeEnum.REQUEST_SONG)
            }
            3 -> if (mFoldersFragment == null) {
                mFoldersFragment = ArtistsFoldersFragment.newInstance(Constants.TAG_FOLDERS)
            }
            else -> if (mSettingsFragment == null) {
                mSettingsFragment = SettingsFragment.newInstance()
            }
        }
    }

    /**
     * Wired in onCreate, before the service connects. Long-pressing the queue button offers to
     * clear a queue, and long-pressing the loved-songs button offers to clear the loved list when
     * it is non-empty. The first onLovedSongsUpdate call only sets the initial tint.
     */
    private fun initMediaButtons() {
        mPlayerControlsPanelBinding.playPauseButton.setOnClickListener { resumeOrPause() }
        mPlayerControlsPanelBinding.queueButton.setOnLongClickListener {
            if (checkIsPlayer(true) && mMediaPlayerHolder.isQueue) DialogHelper.showClearQueueDialog(this, mMediaPlayerHolder)
            true
        }
        mPlayerControlsPanelBinding.lovedSongsButton.setOnLongClickListener {
            if (!APP_PREFERENCES.lovedSongs.isNullOrEmpty()) DialogHelper.showClearLovedSongDialog(this, this)
            true
        }
        onLovedSongsUpdate(false)
        mPlayerControlsPanelBinding.playingSongsContainer.setOnLongClickListener {
            if (checkIsPlayer(true)) openPlayingArtistAlbum(it)
            true
        }
    }

    private fun initViewPager() {
        val pagerAdapter = ScreenSlidePagerAdapter(this)
        val viewPager = mMainActivityBinding.viewPager2
        // Keeps every page alive, since the limit is tab count minus one; five tabs give 4. swipes
        // are also disabled below, so only the tabs switch pages.
        viewPager.offscreenPageLimit = mActiveFragments?.size?.minus(1)!!
        viewPager.adapter = pagerAdapter

        viewPager.isUserInputEnabled = false

        val tabLayout = mPlayerControlsPanelBinding.tabLayout
        tabLayout.setTabIconTint(ColorStateList.valueOf(resolvedAlphaAccentColor()))
        // The mediator's per-tab callback sets the icon and creates the fragment for that slot.
        // createFragment later depends on that instance already existing.
        TabLayoutMediator(tabLayout, mMainActivityBinding.viewPager2) { tab, position ->
            mActiveFragments?.let { fragments ->
                val slot = fragments[position].toInt()
                val tabIcon = ThemeHelper.getTabIcon(slot)
                tab.setIcon(tabIcon)
                initFragmentAtIndex(slot)
            }
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // While a detail fragment is open, selecting a tab first closes it with its
                // animation.
                if (isBackFragmentExpanded()) {
                    closeDetailsFragment(tab)
                } else {
                    tab.icon?.setTint(resolvedAccentColor())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.icon?.setTint(resolvedAlphaAccentColor())
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                if (isBackFragmentExpanded()) {
                    closeDetailsFragment(null)
                }
            }
        })

        // After a recreate triggered by appearance changes, the last page is selected, since
        // offscreenPageLimit equals the last index. Example: five tabs select page 4 without
        // animation.
        val currentItem = if (sRestoreSettingsFragment) mMainActivityBinding.viewPager2.offscreenPageLimit else 0

        val tab = tabLayout.getTabAt(currentItem)
        tab?.icon?.setTint(resolvedAccentColor())

        if (sRestoreSettingsFragment) mMainActivityBinding.viewPager2.setCurrentItem(mMainActivityBinding.viewPager2.offscreenPageLimit, false)

    }

    /**
     * The first "connected" emission does nothing. Data is refetched only when a connection
     * returns after a loss. wasConnectionLost is never cleared, so every later reconnect
     * refetches.
     */
    private fun observeInternetConnection() {

        val networkConnectionObserver = NetworkConnectionObserver(this)

        networkConnectionObserver.observe(this, Observer {
            if (it && wasConnectionLost) {
                ServiceClass.getInstance().fetchData(this)
            } else if (!it) {
                wasConnectionLost = true
            }

        })
    }

    /**
     * A detail counts as open only if typeViewPage names it and the fragment manager still holds
     * that fragment. HOME is always false.
     */
    private fun isBackFragmentExpanded(): Boolean {
        return when (typeViewPage) {
            ViewTypeFolderEnum.PRODUCTION -> isProductFragment(supportFragmentManager)
            ViewTypeFolderEnum.REMIX -> isRemixFragment(supportFragmentManager)
            ViewTypeFolderEnum.WEDDING -> isWeddingFragment(supportFragmentManager)
            ViewTypeFolderEnum.DOWNLOAD -> isLocalFragment(supportFragmentManager)
            ViewTypeFolderEnum.PLAYLIST -> isPlaylistFragment(supportFragmentManager)
            ViewTypeFolderEnum.SINGER -> isSingerFragment(supportFragmentManager)
            else -> false
        }
    }

    private fun isMediaPlayerHolder(): Boolean {
        return ::mMediaPlayerHolder.isInitialized
    }

    private fun isNowPlaying(): Boolean {
        return if (::mNowPlayingDialog.isInitialized) {
            mNowPlayingDialog.isShowing
        } else {
            false
        }
    }

    /**
     * Each folder type counts toward displayInterstitial, then adds a fresh fragment under its
     * tag. The new instance replaces the lateinit reference that closeDetailsFragment later
     * animates. typeViewPage must already be set by the caller.
     */
    private fun openNewPageFragment(model: FolderModel) {
        when (model.type) {
            ViewTypeFolderEnum.SINGER -> {
                displayInterstitial()
                singerFragment = SingerFragment.newInstance()
                addFragment(supportFragmentManager, singerFragment, Constants.SINGER_FRAGMENT_TAG)
            }
            ViewTypeFolderEnum.PLAYLIST -> {
                displayInterstitial()
                playListFragment = PlaylistFragment.newInstance()
                addFragment(supportFragmentManager, playListFragment, Constants.PLAYLIST_FRAGMENT_TAG)
            }
            ViewTypeFolderEnum.DOWNLOAD -> {
                displayInterstitial()
                localFragment = LocalFragment.newInstance()
                addFragment(supportFragmentManager, localFragment, Constants.LOCAL_FRAGMENT_TAG)
            }
            ViewTypeFolderEnum.PRODUCTION -> {
                displayInterstitial()
                productFragment = ProductFragment.newInstance()
                addFragment(supportFragmentManager, productFragment, Constants.PRODUCTION_FRAGMENT_TAG)

            }
            ViewTypeFolderEnum.WEDDING -> {
                displayInterstitial()
                weddingFragment = AllMusicFragment.newInstance(AllMusicFragment.ViewTypeEnum.WEDDING_SONG)
                addFragment(supportFragmentManager, weddingFragment, Constants.WEDDING_FRAGMENT_TAG)
            }
            ViewTypeFolderEnum.REMIX -> {
                displayInterstitial()
                remixFragment = AllMusicFragment.newInstance(AllMusicFragment.ViewTypeEnum.REMIX_SONG)
                addFragment(supportFragmentManager, remixFragment, Constants.REMIX_FRAGMENT_TAG)
            }
            ViewTypeFolderEnum.HOME -> {}
        }


    }

    /**
     * Listens for the action that setReminder's alarm broadcasts.
     */
    private fun registerTimeReminder() {
        val filter = IntentFilter().apply {
            addAction("REMINDER_TIME_ACTION")
        }

        registerReceiver(alarmReceiver, filter)
    }

    /**
     * If the service is already playing, for example after the activity was recreated, it only
     * restarts the seek-bar updates and restores the panel with queue tints. Otherwise it marks a
     * song as restored when a latest song is saved, so checkIsPlayer lets the controls act, and it
     * resets the panel bar to 0.
     */
    private fun restorePlayerStatus() {
        if (isMediaPlayerHolder()) {
            if (mMediaPlayerHolder.isMediaPlayer && mMediaPlayerHolder.isPlaying) {
                mMediaPlayerHolder.onRestartSeekBarCallback()
                updatePlayingInfo(true)
            } else {
                mMediaPlayerHolder.isSongRestoredFromPrefs = APP_PREFERENCES.latestPlayedSong != null
                mMediaPlayerHolder.isPlay = false
                updatePlayingInfo(false)
                mPlayerControlsPanelBinding.songProgress.progress = 0
            }
        }
    }

    private fun resumeOrPause() {
        if (checkIsPlayer(true)) mMediaPlayerHolder.resumeOrPause()
    }

    /**
     * Saves the current song and position only when not playing. It is called before a recreate so
     * the restore can pick them up.
     */
    private fun saveSongToPref() {
        if (isMediaPlayerHolder() && !mMediaPlayerHolder.isPlaying) {
            MusicOrgHelper.saveLatestSong(mMediaPlayerHolder.currentSong?.first, mMediaPlayerHolder.playerPosition)
        }
    }

    /**
     * Example: at 22:30 choosing 07:00 puts the alarm at 07:00 tomorrow, while choosing 23:00
     * keeps today. Seconds are zeroed, any earlier alarm is cancelled first, and the alarm then
     * repeats roughly daily with RTC_WAKEUP.
     */
    private fun setReminder(context: Context, hour: Int, min: Int) {
        val now = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        calendar.set(Calendar.SECOND, 0)
        cancelReminder(context)
        if (calendar.before(now)) {
            calendar.add(Calendar.DATE, 1)
        }
        val intent = Intent("REMINDER_TIME_ACTION")
        val sender = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, sender)
        Toast.makeText(context, context.getString(R.string.set_time_popup) + " " + calendar.time.toDateString("hh:mm aa"), Toast.LENGTH_SHORT).show()
    }

    /**
     * Lets the holder advance its repeat mode, passing whether it is playing, then refreshes the
     * repeat icon.
     */
    private fun setRepeat() {
        if (checkIsPlayer(true)) {
            mMediaPlayerHolder.repeat(mMediaPlayerHolder.isPlaying)
            updateRepeatStatus(false)
        }
    }

    /**
     * userSelectedPosition changes only by the user's drag, not by the position ticks that go on
     * during it. When the drag ends, the holder seeks to it. For every state except PLAYING, both
     * bars jump there immediately.
     */
    private fun setSeekBarProgressListener() {
        mNowPlayingBinding.npSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            private var userSelectedPosition = 0
            private var isUserSeeking = false
            // Captured once when the listener is created, and restored when a drag ends.
            private val defaultPositionColor: Int = mNowPlayingBinding.npSeek.currentTextColor

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isUserSeeking && fromUser) {
                    userSelectedPosition = progress
                    mNowPlayingBinding.npSeek.setTextColor(resolvedAccentColor())
                }
                // The time label follows every progress change, both drags and playback ticks.
                mNowPlayingBinding.npSeek.text = toFormattedDuration(progress, false, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isUserSeeking) {
                    mNowPlayingBinding.npSeek.setTextColor(defaultPositionColor)
                    mMediaPlayerHolder.onPauseSeekBarCallback()
                    isUserSeeking = false
                }
                if (mMediaPlayerHolder.state != Constants.PLAYING) {
                    mPlayerControlsPanelBinding.songProgress.progress = userSelectedPosition
                    mNowPlayingBinding.npSeekBar.progress = userSelectedPosition
                }
                // isUserSeeking is already false here, so the third argument is always true.
                // Without a drag, userSelectedPosition keeps its last value, which starts at 0.
                mMediaPlayerHolder.seekTo(userSelectedPosition, mMediaPlayerHolder.isPlaying, !isUserSeeking)
            }
        })
    }

    /**
     * Creates and loads an interstitial only when none exists. Dismissal clears the reference, so
     * the next ads update loads a new one. In HOME style the ad shows 200 ms after it loads, and
     * only if it is still loaded and not invalidated then. Handler() posts on the current thread's
     * looper.
     */
    private fun setUpFacebookAd() {
        if (interstitialFacebook == null) {
            interstitialFacebook = InterstitialAd(this, getString(R.string.banner_facebook_init))
            val interstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad?) {}

                override fun onInterstitialDismissed(ad: Ad?) {
                    interstitialFacebook = null
                }

                override fun onError(ad: Ad?, adError: AdError?) {}

                override fun onAdLoaded(ad: Ad?) {
                    if (storeAdsStyle == AdsTypeEnum.HOME.value) {
                        Handler().postDelayed({
                            interstitialFacebook?.let {
                                if (it.isAdLoaded && !it.isAdInvalidated)
                                    interstitialFacebook!!.show()
                            }
                        }, 200)
                    }
                }

                override fun onAdClicked(ad: Ad?) {}

                override fun onLoggingImpression(ad: Ad?) {}
            }
            interstitialFacebook?.loadAd(interstitialFacebook?.buildLoadAdConfig()?.withAdListener(interstitialAdListener)?.build())
        }
    }

    /**
     * Binding happens either now or after the permission flow. Both the deny callback and the
     * result callback bind, so the service starts whatever the user answers.
     */
    private fun setUpPermission() {
        if (PermissionsHelper.hasToAskForReadStoragePermission(this)) {
            PermissionsHelper.manageAskForReadStoragePermission(this, this)
        } else {
            doBindService()
        }
    }

    /**
     * In edge-to-edge mode the bars are made transparent only when VersioningHelper.isQ() is
     * false, and the root view is padded for the top and bottom insets. Otherwise the status bar
     * takes the theme's primary dark colour when one resolves.
     */
    private fun setUpStatusBar() {
        if (APP_PREFERENCES.isEdgeToEdge) {
            window?.apply {
                if (!VersioningHelper.isQ()) {
                    statusBarColor = Color.TRANSPARENT
                    navigationBarColor = Color.TRANSPARENT
                }
                ThemeHelper.handleLightSystemBars(resources.configuration, decorView)
            }
            edgeToEdge {
                mMainActivityBinding.root.fit { Edge.Top + Edge.Bottom }
            }
        } else {
            ThemeHelper.resolvePrimaryDarkColor(this)?.let {
                window.statusBarColor = it
            }
        }
    }

    /**
     * Starts the icon and slider from the holder's current volume percent. Only user drags change
     * the volume, and the icon is accent-tinted while dragging and returns to the icon colour on
     * release.
     */
    private fun setupPreciseVolumeHandler() {
        val volume = mMediaPlayerHolder.currentVolumeInPercent
        mNowPlayingExtendedControlsBinding.npVolume.setImageResource(ThemeHelper.getPreciseVolumeIcon(volume))
        mNowPlayingExtendedControlsBinding.npVolumeSeek.progress = volume
        mNowPlayingExtendedControlsBinding.npVolumeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            private var isUserSeeking = false

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isUserSeeking) {
                    mMediaPlayerHolder.setPreciseVolume(progress)
                    mNowPlayingExtendedControlsBinding.npVolume.setImageResource(ThemeHelper.getPreciseVolumeIcon(progress))
                    ThemeHelper.updateIconTint(mNowPlayingExtendedControlsBinding.npVolume, resolvedAccentColor())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = false
                ThemeHelper.updateIconTint(mNowPlayingExtendedControlsBinding.npVolume, resolvedIconsColor())
            }
        })
    }

    /**
     * Turns on isPlay before moving, so the new song is treated as playing. "Next" calls
     * skip(true) and "previous" calls instantReset. A restored-from-prefs song counts as handled
     * after the first skip.
     */
    private fun skip(next: Boolean) {
        if (checkIsPlayer(true)) {
            if (!mMediaPlayerHolder.isPlay) {
                mMediaPlayerHolder.isPlay = true
            }
            if (next) mMediaPlayerHolder.skip(true)
            else mMediaPlayerHolder.instantReset()

            if (mMediaPlayerHolder.isSongRestoredFromPrefs) {
                mMediaPlayerHolder.isSongRestoredFromPrefs = false
            }
        }
    }

    /**
     * Starts the service when it is not yet running, so it can outlive the binding. The song and
     * list are given to the holder before initMediaPlayer. Without a holder nothing happens.
     */
    private fun startPlayback(song: AllMusicRM?, songs: List<AllMusicRM>?) {
        if (isMediaPlayerHolder()) {

            if (!mPlayerService.isRunning) {
                startService(mBindingIntent)
            }

            mMediaPlayerHolder.setCurrentSong(song, songs)
            mMediaPlayerHolder.initMediaPlayer(song)
        }
    }

    /**
     * Needs the now-playing bindings, so it runs only from openNowPlaying or while the sheet
     * shows. The seek bar copies the panel bar's max and progress rather than querying the holder.
     * The save button turns red when the song's file already exists in the Realm store.
     */
    private fun updateNowPlayingInfo() {
        val song = mMediaPlayerHolder.currentSong?.first

        if (song != null) {
            mNowPlayingBinding.npSong.text = song.music_title
            mNowPlayingBinding.npArtistAlbum.text = getArtistSong(song)
            mNowPlayingBinding.npDuration.text = song.music_duration

            val isDownloaded = RealmDatabaseAll.getInstance(this).checkExistFileInRealm(song)

            if (isDownloaded) {
                mNowPlayingExtendedControlsBinding.imageButtonSave.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.redPrimaryDark))
            } else {
                mNowPlayingExtendedControlsBinding.imageButtonSave.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.widgetsColor))
            }
        }

        mNowPlayingBinding.npSeekBar.max = mPlayerControlsPanelBinding.songProgress.max
        mNowPlayingBinding.npSeekBar.progress = mPlayerControlsPanelBinding.songProgress.progress
        mNowPlayingBinding.npSeek.text = toFormattedDuration(mMediaPlayerHolder.playerPosition, false, true)

        updatePlayingStatus(true)
    }

    /**
     * The panel bar max is reset to 100 until the next onPositionChanged supplies the duration.
     * With restore, a non-empty queue that has not started gets the enabled tint; any other case
     * gets the started or ended tint.
     */
    private fun updatePlayingInfo(restore: Boolean) {
        val song = mMediaPlayerHolder.currentSong?.first
        if (song != null) {
            mPlayerControlsPanelBinding.playingSong.text = song.music_title
            mPlayerControlsPanelBinding.playingArtist.text = getArtistSong(song)

        } else {
            mPlayerControlsPanelBinding.playingSong.text = getString(R.string.app_name)
            mPlayerControlsPanelBinding.playingArtist.text = ""
        }
        mPlayerControlsPanelBinding.songProgress.max = 100

        updateRepeatStatus(false)

        if (isNowPlaying()) {
            updateNowPlayingInfo()
        }

        if (restore) {
            if (mMediaPlayerHolder.queueSongs != null && !mMediaPlayerHolder.queueSongs.isEmpty()) {
                if (!mMediaPlayerHolder.isQueueStarted) mMediaPlayerInterface.onQueueEnabled()
                else mMediaPlayerInterface.onQueueStartedOrEnded(mMediaPlayerHolder.isQueueStarted)
            } else {
                mMediaPlayerInterface.onQueueStartedOrEnded(mMediaPlayerHolder.isQueueStarted)
            }

            updatePlayingStatus(false)
            if (this@MainActivity::mPlayerService.isInitialized) {
                // When the service was restored from a paused state, it leaves the foreground but
                // keeps its notification, which is then reposted and the flag cleared.
                if (mPlayerService.isRestoredFromPause) {
                    mPlayerService.stopForeground(false)
                    mPlayerService.getMusicNotificationManager().getNotificationManager().notify(Constants.NOTIFICATION_ID, mPlayerService.getMusicNotificationManager().getNotificationBuilder().build())
                    mPlayerService.isRestoredFromPause = false
                }
            }
        }
    }

    /**
     * PAUSED shows the play icon, and every other state shows pause.
     */
    private fun updatePlayingStatus(inExpanded: Boolean) {
        val state = mMediaPlayerHolder.state
        val resId = if (state != Constants.PAUSED) R.drawable.ic_pause else R.drawable.ic_play
        if (inExpanded) mNowPlayingControlsBinding.npPlay.setImageResource(resId)
        else mPlayerControlsPanelBinding.playPauseButton.setImageResource(resId)
    }

    /**
     * Only the now-playing sheet shows a repeat icon. After playback completes, the icon is
     * neutral whatever the mode.
     */
    private fun updateRepeatStatus(onPlaybackCompletion: Boolean) {
        if (isNowPlaying()) {
            mNowPlayingControlsBinding.npRepeat.setImageResource(ThemeHelper.getRepeatIcon(mMediaPlayerHolder))
            if (onPlaybackCompletion) ThemeHelper.updateIconTint(mNowPlayingControlsBinding.npRepeat, resolvedIconsColor())
            else if (mMediaPlayerHolder.isRepeat1X || mMediaPlayerHolder.isLoop) ThemeHelper.updateIconTint(mNowPlayingControlsBinding.npRepeat, resolvedAccentColor())
            else ThemeHelper.updateIconTint(mNowPlayingControlsBinding.npRepeat, resolvedIconsColor())
        }
    }


    /**
     * Wraps the base context with the chosen locale before any resources are loaded.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onAddToFilter(folderPath: String?) {
        if (folderPath != null) {
            ListsHelper.addToHiddenItems(folderPath)
        }
    }

    /**
     * The queue is enabled when it is empty, even if song is null. A song whose id is already queued
     * is not added again.
     */
    override fun onAddToQueue(song: AllMusicRM?) {
        if (checkIsPlayer(true)) {
            if (mMediaPlayerHolder.queueSongs.isEmpty()) mMediaPlayerHolder.setQueueEnabled(true)

            val inQueue = mMediaPlayerHolder.queueSongs.find { it.id == song?.id }

            if (inQueue == null) {
                song?.let {
                    mMediaPlayerHolder.queueSongs.add(it)
                    getString(R.string.queue_song_add, song.music_title).toToast(this)
                }
            }
        }
    }

    /**
     * Order: mark the change, refresh a playing notification, save a paused song, then recreate.
     * The flag then makes onSaveInstanceState request the settings page on restart.
     */
    override fun onAppearanceChanged(restartUI: Boolean, restoreSettings: Boolean) {
        sAppearanceChanged = true
        if (restartUI && mMediaPlayerHolder.isPlaying) mMediaPlayerHolder.updateNotification()
        saveSongToPref()
        synchronized(Unit) {
            recreate()
        }
    }

    /**
     * An open detail fragment is closed first. On page 0, a playing song asks whether to stop, and
     * otherwise the default back handling runs. Any other page jumps to page 0.
     */
    override fun onBackPressed() {
        if (isBackFragmentExpanded()) {
            closeDetailsFragment(null)
        } else {
            when (mMainActivityBinding.viewPager2.currentItem) {
                0 -> if (isMediaPlayerHolder() && mMediaPlayerHolder.isPlaying) {
                    DialogHelper.stopPlaybackDialog(this, mMediaPlayerHolder)
                } else {
                    super.onBackPressed()
                }
                else ->
                    mMainActivityBinding.viewPager2.currentItem = 0
            }
        }
    }

    /**
     * Closing while playing asks first; otherwise the task is finished and removed.
     */
    override fun onCloseActivity() {
        if (isMediaPlayerHolder() && mMediaPlayerHolder.isPlaying) {
            DialogHelper.stopPlaybackDialog(this, mMediaPlayerHolder)
        } else {
            finishAndRemoveTask()
        }
    }

    /**
     * The accented theme is set before inflating, so the views use it. mActiveFragments is read
     * before setUpPermission, because binding leads to initViewPager. The restore flag comes from
     * saved state first and from the intent extra when there is no saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(ThemeHelper.getAccentedTheme().first)

        mMainActivityBinding = MainActivityBinding.inflate(layoutInflater)
        mPlayerControlsPanelBinding = PlayerControlsPanelBinding.bind(mMainActivityBinding.root)
        setContentView(mMainActivityBinding.root)
        mActiveFragments = APP_PREFERENCES.activeFragments?.toList()

        sRestoreSettingsFragment = savedInstanceState?.getBoolean(Constants.RESTORE_SETTINGS_FRAGMENT)
                ?: intent.getBooleanExtra(Constants.RESTORE_SETTINGS_FRAGMENT, false)
        GlobalStateChange.stateCallback.observeForever(mStateCallback)

        ServiceClass.getInstance().getAdsMode(this)
        ServiceClass.getInstance().getToken(this)

        setUpStatusBar()

        initMediaButtons()

        registerTimeReminder()

        setUpPermission()

        observeInternetConnection()

    }

    override fun onDenyPermission() {
        doBindService()
    }

    /**
     * Removes the receiver, the state observer, the ad and the binding. A service that is not
     * playing is taken out of the foreground, which removes its notification, and stopped. A
     * playing service is left running.
     */
    override fun onDestroy() {
        unregisterReceiver(alarmReceiver)
        GlobalStateChange.stateCallback.removeObserver(mStateCallback)
        if (APP_PREFERENCES.faceAdsMobModeValue) {
            interstitialFacebook?.destroy()
        }
        super.onDestroy()
        if (sBound) unbindService(connection)

        if (isMediaPlayerHolder() && !mMediaPlayerHolder.isPlaying) {
            if (this@MainActivity::mPlayerService.isInitialized) {
                if (mPlayerService.isRunning) {
                    mPlayerService.stopForeground(true)
                    stopService(mBindingIntent)
                }
            }
        }


    }

    /**
     * typeViewPage is set before the fragment opens, so back and tab handlers know which one to
     * close.
     */
    override fun onFolderSelected(folderModel: FolderModel) {
        typeViewPage = folderModel.type
        openNewPageFragment(folderModel)
    }

    /**
     * Applies the audio-focus preference at once, but only when a media player exists.
     */
    override fun onHandleFocusPref() {
        if (isMediaPlayerHolder() && mMediaPlayerHolder.isMediaPlayer) {
            if (APP_PREFERENCES.isFocusEnabled) {
                mMediaPlayerHolder.tryToGetAudioFocus()
            } else {
                mMediaPlayerHolder.giveUpAudioFocus()
            }
        }
    }

    /**
     * The 12-hour picker opens five minutes ahead. Example: at 21:58 it shows 22:03.
     */
    override fun onHandleSetTime() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, 5)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        TimePickerDialog(this, this, hour, min, false).show()
    }

    /**
     * The tint is the same widgets colour whatever updateAdapter is.
     */
    override fun onLovedSongsUpdate(updateAdapter: Boolean) {
        ThemeHelper.updateIconTint(mPlayerControlsPanelBinding.lovedSongsButton, R.color.widgetsColor.decodeColor(this))
    }

    /**
     * Pauses the holder's seek-bar updates while the activity is not in front; onResume restarts
     * them.
     */
    override fun onPause() {
        super.onPause()
        if (isMediaPlayerHolder() && mMediaPlayerHolder.isMediaPlayer) {
            mMediaPlayerHolder.onPauseSeekBarCallback()
        }
    }

    /**
     * Both granted and denied results bind the service, so playback works either way.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Constants.PERMISSION_REQUEST_READ_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doBindService()
            } else {
                doBindService()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isMediaPlayerHolder() && mMediaPlayerHolder.isMediaPlayer) {
            mMediaPlayerHolder.onRestartSeekBarCallback()
        }
    }

    /**
     * Writes state only after an appearance change; otherwise neither the base state nor the flag
     * is written.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (sAppearanceChanged) {
            super.onSaveInstanceState(outState)
            outState.putBoolean(Constants.RESTORE_SETTINGS_FRAGMENT, true)
        }
    }

    /**
     * The index is drawn before shuffling, so the starting song is whichever one lands at that
     * random position. The caller's list is shuffled in place. Null or empty lists do nothing.
     */
    override fun onShuffleSongs(songs: MutableList<AllMusicRM>?) {
        if (songs != null && songs.size > 0) {
            val index = getRandom(0 until songs.size)
            songs.shuffle()
            onSongSelected(songs[index], songs)
        }

    }

    /**
     * Choosing a song leaves queue mode and clears the restored flag. Before the service connects
     * the call does nothing.
     */
    override fun onSongSelected(song: AllMusicRM?, songs: List<AllMusicRM>?) {
        if (isMediaPlayerHolder()) {
            mMediaPlayerHolder.isSongRestoredFromPrefs = false
            if (!mMediaPlayerHolder.isPlay) mMediaPlayerHolder.isPlay = true
            if (mMediaPlayerHolder.isQueue) mMediaPlayerHolder.setQueueEnabled(false)
            startPlayback(song, songs)
        }
    }

    /**
     * Saves a paused song, then applies the night mode; AppCompat recreates started activities
     * when the mode changes.
     */
    override fun onThemeChanged() {
        sAppearanceChanged = true
        saveSongToPref()
        synchronized(Unit) {
            AppCompatDelegate.setDefaultNightMode(ThemeHelper.getDefaultNightMode(this))
        }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        setReminder(this, hourOfDay, minute)
    }

    /**
     * Opens the holder's equalizer only when there is a player.
     */
    fun openEqualizer(view: View) {
        if (checkIsPlayer(true)) {
            mMediaPlayerHolder.openEqualizer(this)
        }
    }

    /**
     * Shows the dialog when the Realm store holds local music data; otherwise it shows the "no
     * loved songs" toast.
     */
    fun openLovedSongsDialog(view: View) {
        if (!RealmDatabaseAll.getInstance(this).getLocalMusicData().isNullOrEmpty()) {
            DialogHelper.showLocalSongsDialog(this, this, mMediaPlayerHolder)
        } else {
            getString(R.string.error_no_loved_songs).toToast(this)
        }
    }

    /**
     * Each open builds a new sheet and new bindings, which replace the previous ones. The save
     * button adds the current song to local songs and turns red at once. When precise volume is
     * off, the slider is disabled and greyed. onShow resyncs the seek bar, onDismiss detaches its
     * listener, and edge-to-edge insets apply only in portrait.
     */
    fun openNowPlaying(view: View) {
        if (checkIsPlayer(true) && mMediaPlayerHolder.isCurrentSong) {
            mNowPlayingDialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                customView(R.layout.now_playing, scrollable = false)
                mNowPlayingBinding = NowPlayingBinding.bind(getCustomView())
                mNowPlayingControlsBinding = NowPlayingControlsBinding.bind(mNowPlayingBinding.root)
                mNowPlayingExtendedControlsBinding = NowPlayingExtendedControlsBinding.bind(mNowPlayingBinding.root)
                with(mNowPlayingBinding) {
                    npSong.isSelected = true
                    npArtistAlbum.isSelected = true
                }
                with(mNowPlayingControlsBinding) {
                    npSkipPrev.setOnClickListener { skip(false) }
                    npPlay.setOnClickListener { resumeOrPause() }
                    npSkipNext.setOnClickListener { skip(true) }
                    npRepeat.setImageResource(ThemeHelper.getRepeatIcon(mMediaPlayerHolder))
                    ThemeHelper.updateIconTint(
                            npRepeat,
                            if (mMediaPlayerHolder.isRepeat1X) resolvedAccentColor()
                            else if (mMediaPlayerHolder.isLoop) resolvedAccentColor()
                            else resolvedIconsColor()
                    )
                    npRepeat.setOnClickListener { setRepeat() }
                }

                with(mNowPlayingExtendedControlsBinding) {
                    imageButtonSave.setOnClickListener {
                        mMediaPlayerHolder.currentSong?.first?.let { song -> ListsHelper.addToLocalSongs(this@MainActivity, song) }
                        imageButtonSave.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@MainActivity, R.color.redPrimaryDark))
                        onLovedSongsUpdate(false)
                    }

                }
                if (APP_PREFERENCES.isPreciseVolumeEnabled) {
                    setupPreciseVolumeHandler()
                } else {
                    mNowPlayingExtendedControlsBinding.npVolumeSeek.isEnabled = false
                    ThemeHelper.updateIconTint(mNowPlayingExtendedControlsBinding.npVolume, resolvedDisabledIconsColor())
                }
                setSeekBarProgressListener()
                updateNowPlayingInfo()
                val song = mMediaPlayerHolder.currentSong?.first
                if (song != null) {
                    getThumbnail(song, mNowPlayingBinding.playerThumbnail)
                }

                onShow {
                    mNowPlayingBinding.npSeekBar.max = mPlayerControlsPanelBinding.songProgress.max
                    mNowPlayingBinding.npSeekBar.progress = mPlayerControlsPanelBinding.songProgress.progress
                }
                onDismiss { mNowPlayingBinding.npSeekBar.setOnSeekBarChangeListener(null) }

                if (APP_PREFERENCES.isEdgeToEdge && !isLandscape()) {
                    window?.let { dialogWindow ->
                        ThemeHelper.handleLightSystemBars(this@MainActivity.resources.configuration, dialogWindow.decorView)
                        edgeToEdge {
                            mNowPlayingBinding.root.fit { Edge.Bottom }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only dismisses the now-playing sheet when a current song exists.
     */
    fun openPlayingArtistAlbum(view: View) {
        if (isMediaPlayerHolder() && mMediaPlayerHolder.isCurrentSong) {
            if (isNowPlaying()) mNowPlayingDialog.dismiss()
        }
    }

    /**
     * With a player, a non-empty queue opens the queue dialog, and otherwise the playing album
     * list opens if there is one. Without a player, only the album list can open. The adapters are
     * kept so onStateChanged can move the highlighted row.
     */
    fun openQueueDialog(view: View) {
        if (checkIsPlayer(false)) {
            if (!mMediaPlayerHolder.queueSongs.isEmpty()) {
                mQueueDialog = DialogHelper.showQueueSongsDialog(this, mMediaPlayerHolder, this)
                mQueueAdapter = mQueueDialog.getListAdapter() as QueueAdapter
            } else if (!mMediaPlayerHolder.playingAlbumSongs.isNullOrEmpty()) {
                mQueueDialog = DialogHelper.showListSongsDialog(this, mMediaPlayerHolder, this)
                mListPlayAdapter = mQueueDialog.getListAdapter() as ListPlayAdapter
            } else {
                getString(R.string.error_no_queue).toToast(this)
            }
        } else {
            if (!mMediaPlayerHolder.playingAlbumSongs.isNullOrEmpty()) {
                mQueueDialog = DialogHelper.showListSongsDialog(this, mMediaPlayerHolder, this)
                mListPlayAdapter = mQueueDialog.getListAdapter() as ListPlayAdapter
            } else {
                getString(R.string.error_no_queue).toToast(this)
            }
        }
    }

    /**
     * One page per mActiveFragments entry. Each page returns the instance created by the tab
     * mediator's callback, and !! requires that instance to exist by then.
     */
    inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return mActiveFragments!!.size
        }

        override fun createFragment(position: Int): Fragment {
            return getFragmentAtPosition(position)!!
        }
    }
}

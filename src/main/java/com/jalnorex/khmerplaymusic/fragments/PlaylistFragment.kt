/*
 * Shows the saved playlists from the local Realm database in one list and the songs of the
 * selected playlist in a second list, with a toolbar for shuffling, creating playlists and
 * filtering songs. onViewCreated binds the layout, builds the toolbar, loads playlists through
 * fetchPlayListLocalDB, then wires both recyclical lists to their DataSources. The selection lives
 * in three fields, mSelectedPlaylist, mSelectedPlaylistPosition and mPlaylistSongs, which playlist
 * clicks, database reloads and the toolbar all read or write. Dialog callbacks arrive through
 * onLovedSongsUpdate, which reloads the data after a short delay, and a circular reveal animator
 * is created once layout has a size and reused when going back.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceOf
import com.afollestad.recyclical.itemdefinition.RealItemDefinition
import com.afollestad.recyclical.setup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.databinding.FragmentDetailsBinding
import com.jalnorex.khmerplaymusic.extensions.createCircularReveal
import com.jalnorex.khmerplaymusic.extensions.decodeColor
import com.jalnorex.khmerplaymusic.extensions.handleViewVisibility
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.helpers.ListsHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.models.PlaylistRM
import com.jalnorex.khmerplaymusic.ui.AlbumsViewHolder
import com.jalnorex.khmerplaymusic.ui.LocalUIInterface
import com.jalnorex.khmerplaymusic.ui.SongsViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.jalnorex.khmerplaymusic.util.MusicUtil

/**
 * The fragment itself is the query listener for the toolbar SearchView and is handed to
 * DialogHelper popups as their LocalUIInterface callback.
 */
class PlaylistFragment : Fragment(R.layout.fragment_details),
    SearchView.OnQueryTextListener,
    LocalUIInterface {

    /**
     * Last playlists read from the database; stays null until fetchPlayListLocalDB or
     * updatePlayListLocalDB runs.
     */
    private var mPlayList: List<PlaylistRM>? = null
    /**
     * Full, unfiltered songs of the selected playlist, used by search, by shuffle and as the queue
     * passed to onSongSelected.
     */
    var mPlaylistSongs: MutableList<AllMusicRM>? = null
    var mSelectedPlaylist: PlaylistRM? = null
    lateinit var mDetailsFragmentBinding: FragmentDetailsBinding

    lateinit var mUIControlInterface: UIControlInterface
    /**
     * Adapter position of the selected playlist, used to rebind the old row on a new selection and
     * to scroll back to it.
     */
    var mSelectedPlaylistPosition = 0
    lateinit var mPlaylistsLayoutManager: LinearLayoutManager

    /**
     * Assigned only by the global layout listener in onViewCreated, so onHandleBackPressed called
     * before the first sized layout throws UninitializedPropertyAccessException.
     */
    lateinit var mDetailAnimator: Animator
    /**
     * Set from ThemeHelper.isDeviceLand in onViewCreated and read when the two lists are set up.
     */
    var sLandscape = false

    /**
     * Both sources start empty; replacing their contents with set() is what redraws the lists.
     */
    private val mPlaylistsDataSource: DataSource<Any> = dataSourceOf()
    private val mSongsDataSource: DataSource<Any> = dataSourceOf()

    /**
     * Reads all playlists and resets the selection to the first one; with setData false only
     * fields change, which onViewCreated relies on because the lists are not set up yet.
     */
    private fun fetchPlayListLocalDB(setData: Boolean = false) {
        mPlayList = RealmDatabaseAll.getInstance(requireContext()).getArrayListPlayList()

        // If the database returns an empty list, mPlaylistSongs keeps its previous value while
        // mSelectedPlaylist becomes null.
        if (mPlayList != null) {
            if (mPlayList!!.size > 0) {
                val firstPlaylist = mPlayList?.first()
                mPlaylistSongs = firstPlaylist?.allMusic
            }

            // This always picks the first playlist and drops any earlier selection, matching
            // mSelectedPlaylistPosition's start value of 0. It is null when the list is empty.
            mSelectedPlaylist = if (mPlayList.isNullOrEmpty()) {
                null
            } else {
                mPlayList!![0]
            }
            mSelectedPlaylistPosition = 0

            if (setData) {
                setPlaylistsDataSource(mPlayList)
                setSongsDataSource(mSelectedPlaylist?.allMusic)
                setupToolbarTitle()
                updateSelectedPlaylistTitle()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement UIControlInterface; otherwise the exception is only
        // printed, the lateinit field stays unset, and the first shuffle or song click throws.
        try {
            mUIControlInterface = activity as UIControlInterface
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * With no selected playlist the title is set to null text; the second line is always cleared.
     */
    fun updateSelectedPlaylistTitle() {
        mDetailsFragmentBinding.selectedAlbum.text = mSelectedPlaylist?.title
        mDetailsFragmentBinding.albumYearDuration.text =
            ""
    }

    private fun setupPlaylistsContainer(context: Context) {
        // Tapping the header scrolls the playlist list so the selected playlist sits at its start.
        mDetailsFragmentBinding.selectedAlbumContainer.setOnClickListener {
            mPlaylistsLayoutManager.scrollToPositionWithOffset(
                mSelectedPlaylistPosition,
                0
            )
        }
        // A TextView only runs its marquee while it is selected.
        mDetailsFragmentBinding.selectedAlbum.isSelected = true
        updateSelectedPlaylistTitle()

        setPlaylistsDataSource(mPlayList)
        setupToolbarTitle()

        mDetailsFragmentBinding.albumsRv.apply {
            setup {
                withDataSource(mPlaylistsDataSource)
                // Kept in a field so the header click and the scroll below can reuse it; landscape
                // shows a vertical list, portrait a horizontal strip.
                mPlaylistsLayoutManager =
                    LinearLayoutManager(
                        requireContext(),
                        if (sLandscape) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL,
                        false
                    )
                withLayoutManager(mPlaylistsLayoutManager)

                // The class name is the key that matches this definition to the PlaylistRM objects
                // put in mPlaylistsDataSource.
                val playlistItem = RealItemDefinition<PlaylistRM, AlbumsViewHolder>(this, PlaylistRM::class.java.name)
                playlistItem.apply {
                    onBind(::AlbumsViewHolder) { _, playlist ->
                        itemView.background.alpha = 20
                        album.text = playlist.title
                        totalDuration.text = ""

                        // Selection is matched by title, so two playlists with the same title both
                        // show the check mark.
                        val hasChecked = mSelectedPlaylist?.title == playlist.title
                        checkbox.handleViewVisibility(hasChecked)

                        editButton.setOnClickListener {
                            DialogHelper.showDoPlaylistPopup(context, it, playlist, this@PlaylistFragment)
                        }
                    }
                    // Clicking the playlist that is already selected does nothing. Otherwise both
                    // rows are rebound so the check mark moves, for example from 0 to 3 rebinds
                    // rows 0 and 3.
                    onClick { position ->
                        if (position != mSelectedPlaylistPosition) {
                            // Without an adapter the click is dropped and the selection stays
                            // unchanged.
                            val adapter = mDetailsFragmentBinding.albumsRv.adapter ?: return@onClick

                            adapter.notifyItemChanged(mSelectedPlaylistPosition)
                            adapter.notifyItemChanged(position)
                            mSelectedPlaylist = item
                            mSelectedPlaylistPosition = position

                            mPlaylistSongs = item.allMusic

                            setupToolbarTitle()
                            updateSelectedPlaylistTitle()

                            // swapPlaylist also resets the sort mode and scrolls the song list to
                            // the top.
                            swapPlaylist(item.allMusic)
                        }
                    }
                }
                registerItemDefinition(R.layout.album_item, playlistItem)
            }
        }

        // Scrolls the selected playlist to the start once the adapter and layout manager exist.
        val selectedPosition = mSelectedPlaylistPosition
        if (selectedPosition != RecyclerView.NO_POSITION || selectedPosition != 0) {
            mPlaylistsLayoutManager.scrollToPositionWithOffset(
                selectedPosition,
                0
            )
        }
    }

    /**
     * Builds a song subtitle from the album and singer looked up by id; singer "A" with album "B"
     * gives "A /  B", and a song without an album title gives an empty string even when the singer
     * is known.
     */
    fun getArtistSong(song: AllMusicRM): String {
        val album = RealmDatabaseAll.getInstance(requireContext()).getAlbumsByAlbumID(song.metadata_id)
        val singer = RealmDatabaseAll.getInstance(requireContext()).getSingerBySingerID(song.singer_id)

        val albumTitle = if (album.title_album == null) "" else album.title_album.toString()
        val singerPrefix = if (singer.singer_name == null) "" else singer.singer_name.toString() + " / "
        return if (!TextUtils.isEmpty(albumTitle)) "$singerPrefix $albumTitle" else ""
    }

    /**
     * Loads the album thumbnail first, then the singer avatar, both only while thumbnail mode is
     * on in APP_PREFERENCES; otherwise the music note icon is shown. DiskCacheStrategy.DATA keeps
     * the downloaded source data on disk, and the same icon is shown as placeholder while loading.
     */
    fun getThumbnail(song: AllMusicRM, view: ImageView) {
        val cacheStrategy = DiskCacheStrategy.DATA
        val singer = RealmDatabaseAll.getInstance(requireContext()).getSingerBySingerID(
            song.singer_id
        )

        when {
            !TextUtils.isEmpty(song.image_album) && APP_PREFERENCES.isThumbnailModeValue() -> {
                Glide.with(requireActivity())
                    .load("http://media.example/web/assets/images/music/thumbs/" + song.image_album)
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .apply(
                        RequestOptions().circleCrop()
                    )
                    .placeholder(requireContext().getDrawable(R.drawable.ic_music_note))
                    .into(view)
            }

            !TextUtils.isEmpty(
                singer.imageAvatar
            ) && APP_PREFERENCES.isThumbnailModeValue() -> {
                Glide.with(requireActivity())
                    .load("http://media.example/web/assets/images/singer/thumbs/" + singer.imageAvatar)
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .apply(
                        RequestOptions().circleCrop()
                    )
                    .placeholder(requireContext().getDrawable(R.drawable.ic_music_note))
                    .into(view)
            }

            else -> {
                view.setImageDrawable(requireContext().getDrawable(R.drawable.ic_music_note))
            }
        }

    }

    /**
     * Raises the toolbar by the search bar elevation and adds a bottom margin; the cast needs the
     * toolbar to sit inside a LinearLayout.
     */
    private fun setupToolbarSpecs() {
        mDetailsFragmentBinding.detailsToolbar.apply {
            elevation = resources.getDimensionPixelSize(
                R.dimen.search_bar_elevation
            ).toFloat()

            (layoutParams as LinearLayout.LayoutParams).bottomMargin =
                resources.getDimensionPixelSize(
                    R.dimen.player_controls_padding_normal
                )
        }
    }

    /**
     * Each menu id looked up below must exist in menu_play_list, since findItem returns null for
     * an unknown id and the calls on its result would fail.
     */
    private fun setUpToolbar() {
        mDetailsFragmentBinding.detailsToolbar.apply {
            inflateMenu(R.menu.menu_play_list)

            overflowIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_shuffle)

            title = getString(R.string.playlist)
            val titleTextView = getTitleTextView(this)
            if (titleTextView != null) {
                titleTextView.isSelected = true
                titleTextView.setHorizontallyScrolling(true)
                titleTextView.ellipsize = TextUtils.TruncateAt.MARQUEE
                // A repeat limit of -1 makes the title marquee repeat indefinitely.
                titleTextView.marqueeRepeatLimit = -1
            }

            setupToolbarSpecs()

            // Handle back navigation(close action)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            val menu = getMenu()
            menu.findItem(R.id.action_shuffle_am).setOnMenuItemClickListener {
                // Shuffle is ignored while the selected playlist has no songs.
                if (mPlaylistSongs != null && mPlaylistSongs!!.size > 0) {
                    mUIControlInterface.onShuffleSongs(mPlaylistSongs)
                }

                true
            }

            menu.findItem(R.id.action_add_playlist).setOnMenuItemClickListener {
                DialogHelper.showCreateOrEditPlaylistSongPopup(requireContext(), null, this@PlaylistFragment)
                true
            }

            // Setup SearchView
            val searchItem = menu.findItem(R.id.action_search)
            val searchView = searchItem.actionView as SearchView
            searchView.setOnQueryTextListener(this@PlaylistFragment)
            // The shuffle item is hidden while the search field has focus and shown again when it
            // loses it.
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                val shuffleAllMenuItem = menu.findItem(R.id.action_shuffle_am)
                shuffleAllMenuItem.isVisible = !hasFocus
            }
        }
    }

    /**
     * Shows both counts, for example 4 playlists and 12 songs formatted into R.string.artist_info;
     * a null list counts as 0.
     */
    fun setupToolbarTitle() {
        mDetailsFragmentBinding.detailsToolbar.subtitle = getString(
            R.string.artist_info,
            mPlayList?.size ?: 0, mPlaylistSongs?.size ?: 0
        )
    }

    /**
     * Sortability is checked on the selected playlist's full song count, not on songs, so a search
     * that narrows the results does not disable the button.
     */
    private fun setSongsDataSource(songs: List<AllMusicRM>?) {
        // Sorting is only enabled when the selected playlist has at least two songs
        val songCount = mSelectedPlaylist?.allMusic?.size
        val isSortable = songCount != null && songCount >= 2


        mDetailsFragmentBinding.sortButton.isEnabled = isSortable

        // Enabled uses widgetsColor, disabled the theme's colorButtonNormal.
        val buttonTint = if (mDetailsFragmentBinding.sortButton.isEnabled) {
            R.color.widgetsColor.decodeColor(requireContext())
        } else {
            ThemeHelper.resolveColorAttr(
                requireContext(), android.R.attr.colorButtonNormal
            )
        }
        ThemeHelper.updateIconTint(
            mDetailsFragmentBinding.sortButton, buttonTint
        )

        // A null list leaves the previously shown songs on screen.
        if (songs != null) {
            mSongsDataSource.set(songs)
        }
    }

    private fun setPlaylistsDataSource(playlists: List<PlaylistRM>?) {
        if (playlists != null) {
            mPlaylistsDataSource.set(playlists)
        }
    }

    /**
     * Sort mode of the song list; only swapPlaylist changes it in this class.
     */
    private var mSongsSorting = Constants.TRACK_SORTING
    fun swapPlaylist(songs: MutableList<AllMusicRM>?) {
        // A new playlist was selected, so reset the sorting value
        mSongsSorting = Constants.TRACK_SORTING
        mDetailsFragmentBinding.sortButton.setImageResource(
            ThemeHelper.resolveSortAlbumSongsIcon(mSongsSorting)
        )

        setSongsDataSource(songs)
        mDetailsFragmentBinding.songsRv.scrollToPosition(0)
    }

    /**
     * Landscape lays songs out in a two-column grid; portrait sets no layout manager here and adds
     * a divider instead.
     */
    private fun setUpRecyclerView() {
        mDetailsFragmentBinding.songsRv.apply {
            setup {
                withDataSource(mSongsDataSource)
                if (sLandscape) {
                    withLayoutManager(GridLayoutManager(requireContext(), 2))
                } else {
                    addItemDecoration(
                        ThemeHelper.getRecyclerViewDivider(
                            requireContext()
                        )
                    )
                }

                val songItem = RealItemDefinition<AllMusicRM, SongsViewHolder>(this, AllMusicRM::class.java.name)
                songItem.apply {
                    onBind(::SongsViewHolder) { position, song ->
                        title.text = song.music_title
                        duration.text = song.music_duration
                        subtitle.text = getArtistSong(song)
                        songSize.text = song.music_size

                        // music_view must hold a whole number for toLong; MusicUtil.withSuffix
                        // formats it for display, and an empty value hides the counter.
                        if (!song.music_view.isNullOrEmpty()) {
                            songCount.visibility = View.VISIBLE
                            songCount.text = song.music_view?.let {
                                MusicUtil.getInstance().withSuffix(it.toLong())
                            }
                        } else {
                            songCount.visibility = View.GONE
                        }

                        // The popup anchor is looked up by the bound position at click time, so it
                        // can be null if that row is not laid out then.
                        moreButton.setOnClickListener {
                            DialogHelper.showDoPlaylistMenuPopup(
                                requireContext(),
                                findViewHolderForLayoutPosition(position)?.itemView, mSelectedPlaylist, song, mUIControlInterface, this@PlaylistFragment
                            )
                        }

                        getThumbnail(song, thumbnail)
                    }
                    onClick {
                        // The whole playlist is passed along as the queue for the chosen song.
                        mUIControlInterface.onSongSelected(item, mPlaylistSongs)
                    }
                    onLongClick { position ->
                        DialogHelper.showDoSomethingPopup(
                            requireContext(),
                            findViewHolderForLayoutPosition(position)?.itemView, item, mUIControlInterface
                        )

                    }
                }
                registerItemDefinition(R.layout.music_item, songItem)
            }
        }
    }

    override fun onLovedSongsUpdate(isUpdate: Boolean) {
        // Waits 100 ms before reading the database. A true update reloads and jumps back to the
        // first playlist; false reloads and keeps the current one.
        Handler().postDelayed({
            if (isUpdate) {
                fetchPlayListLocalDB(setData = true)
            } else {
                updatePlayListLocalDB()
            }
        }, 100)
    }

    /**
     * Keeps the selected playlist by id. If it is gone, nothing is selected and
     * setSongsDataSource(null) leaves the old songs visible; mSelectedPlaylistPosition is not
     * changed here.
     */
    private fun updatePlayListLocalDB() {
        mPlayList = RealmDatabaseAll.getInstance(requireContext()).getArrayListPlayList()

        if (mPlayList != null) {
            mSelectedPlaylist = if (mSelectedPlaylist != null) {
                mPlayList?.firstOrNull { it.id == mSelectedPlaylist?.id }
            } else {
                mPlayList?.firstOrNull()
            }
            mPlaylistSongs = mSelectedPlaylist?.allMusic

            setPlaylistsDataSource(mPlayList)
            setSongsDataSource(mSelectedPlaylist?.allMusic)

            setupToolbarTitle()
            updateSelectedPlaylistTitle()
        }
    }

    /**
     * Reads Toolbar's private mTitleTextView field by reflection; any failure prints the error and
     * yields null, so the marquee setup is skipped.
     */
    @SuppressLint("PrivateApi")
    private fun getTitleTextView(toolbar: Toolbar): TextView? {
        return try {
            val titleTextViewField = Toolbar::class.java.getDeclaredField("mTitleTextView")
            titleTextViewField.isAccessible = true
            titleTextViewField[toolbar] as TextView
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returning false lets the SearchView apply its default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Filters only within the current playlist; a null result from the helper restores the full
     * song list.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        val foundSongs = ListsHelper.processQueryForMusic(newText, mPlaylistSongs)
        setSongsDataSource(foundSongs ?: mPlaylistSongs)

        return false
    }

    /**
     * A reveal that is still running is returned as is; otherwise a new one is created from the
     * root view and returned to the caller.
     */
    fun onHandleBackPressed(): Animator {
        if (!mDetailAnimator.isRunning) {
            mDetailAnimator = mDetailsFragmentBinding.root.createCircularReveal(
                false,
                false
            )
        }

        return mDetailAnimator
    }


    private var isRemovePlaylistPage = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mDetailsFragmentBinding = FragmentDetailsBinding.bind(view)
        setUpToolbar()

        fetchPlayListLocalDB(setData = false)

        // This must be set before setupPlaylistsContainer and setUpRecyclerView, which choose a
        // vertical or horizontal list and a two-column grid from it.
        sLandscape = ThemeHelper.isDeviceLand(requireContext().resources)

        setupPlaylistsContainer(requireContext())
        setSongsDataSource(mSelectedPlaylist?.allMusic)
        setUpRecyclerView()

        // The reveal needs measured dimensions, so it waits for the first layout with a nonzero
        // size and removes the listener so it runs once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight >  0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mDetailAnimator = mDetailsFragmentBinding.root.createCircularReveal(
                        false, true
                    )
                }
            }
        })

    }

    /**
     * newInstance takes no arguments; all content comes from the database once the view is
     * created.
     */
    companion object {
        @JvmStatic
        fun newInstance() : PlaylistFragment {
            return PlaylistFragment()
        }
    }
}

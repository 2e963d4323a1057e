/*
 * Shows the songs stored in the local Realm database as a searchable list, with a circular reveal
 * when the screen opens and when it closes, plus a letter fast scroller. onViewCreated binds the
 * view, builds the toolbar, loads mAllMusic, sets up the list and the scroller, then pushes
 * mAllMusic into mDataSource. Later changes from search, swipe refresh and onLovedSongsUpdate all
 * reach the screen through setMusicDataSource. mAllMusic keeps the whole loaded list while
 * mDataSource holds the visible rows, so taps and shuffle act on the whole list even while a
 * search filters the rows.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.databinding.FragmentAllLocalBinding
import com.jalnorex.khmerplaymusic.extensions.createCircularReveal
import com.jalnorex.khmerplaymusic.extensions.handleViewVisibility
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.helpers.ListsHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.ui.LocalUIInterface
import com.jalnorex.khmerplaymusic.ui.SongsViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView

class LocalFragment : Fragment(R.layout.fragment_all_local), SearchView.OnQueryTextListener, LocalUIInterface {
    private var mSorting = Constants.DESCENDING_SORTING
    /**
     * The fast scroller shows only when the list overflows its view and mSorting is not
     * DEFAULT_SORTING.
     */
    private val sIsFastScrollerVisible: Boolean get() = sIsFastScroller && mSorting != Constants.DEFAULT_SORTING
    /**
     * Set once, after the list's first measured layout: true when its content is taller than the
     * list view.
     */
    private var sIsFastScroller = false
    private var sLandscape = false
    /**
     * Full list from the database and null until fetchLocalSongDB runs; search filters from it,
     * and song taps and shuffle pass it whole.
     */
    private var mAllMusic: List<AllMusicRM>? = null
    private lateinit var mAllMusicBinding: FragmentAllLocalBinding
    private lateinit var mUIControlInterface: UIControlInterface
    /**
     * Assigned on the first sized layout in onViewCreated; onHandleBackPressed reads it, so it
     * must not be called before that layout.
     */
    private lateinit var mAllMusicAnimator: Animator
    /**
     * The adapter's data source: set() replaces the rows, and the fast scroller reads the visible
     * rows from it by position.
     */
    private val mDataSource = emptyDataSource()

    companion object {
        @JvmStatic
        fun newInstance(): LocalFragment {
            return LocalFragment()
        }
    }

    /**
     * Returns false so the SearchView keeps its default submit handling; filtering already runs on
     * every text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // When the helper returns null, the full mAllMusic list is shown again instead of a
        // filtered one.
        setMusicDataSource(ListsHelper.processQueryForMusic(newText, mAllMusic) ?: mAllMusic)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because every set-up call below reads mAllMusicBinding.
        mAllMusicBinding = FragmentAllLocalBinding.bind(view)

        // Set up toolbar and search view
        setUpToolbar()

        // Loads mAllMusic before the list exists; setMusicDataSource below sets the same list
        // again once the adapter is attached.
        fetchLocalSongDB()

        // Set up the music list
        setUpRecyclerView()

        setupIndicatorFastScrollerView()

        // Append the items to the list
        setMusicDataSource(mAllMusic)

        // The reveal needs the root's measured size, so this waits for a layout with non-zero
        // width and height and then removes itself, so the reveal starts only once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mAllMusicAnimator =
                        mAllMusicBinding.root.createCircularReveal(false, true)
                }
            }
        })

    }

    /**
     * Builds the row subtitle from the album found by metadata_id and the singer found by
     * singer_id.
     */
    fun getArtistSong(song: AllMusicRM): String {
        val album =
            RealmDatabaseAll.getInstance(requireContext()).getAlbumsByAlbumID(song.metadata_id)
        val singer =
            RealmDatabaseAll.getInstance(requireContext()).getSingerBySingerID(song.singer_id)
        val albumTitle = if (album.title_album == null) "" else album.title_album
        val singerPrefix = if (singer.singer_name == null) "" else singer.singer_name + " / "
        // The subtitle is empty whenever the album title is empty, even if the singer is known.
        // For example, singer "A" and album "B" give "A /  B", with two spaces because singerPrefix
        // already ends in " / ".
        return if (TextUtils.isEmpty(albumTitle)) "" else "$singerPrefix $albumTitle"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity is expected to implement UIControlInterface; the click, shuffle
            // and popup handlers all call it.
            mUIControlInterface = activity as UIControlInterface
        } catch (cce: ClassCastException) {
            cce.printStackTrace()
        }
    }

    private fun setUpRecyclerView() {
        mAllMusicBinding.swipeRefreshLayout.setColorSchemeResources(
            R.color.widgetsColor,
            R.color.pink,
            R.color.indigo
        )
        // Reloads from the database on the spot and then clears the spinner straight away.
        mAllMusicBinding.swipeRefreshLayout.setOnRefreshListener {
            fetchLocalSongDB()
            mAllMusicBinding.swipeRefreshLayout.isRefreshing = false
        }

        val downloadListRv = mAllMusicBinding.allDownloadListRv
        downloadListRv.setup {
            withDataSource(mDataSource)

            // Landscape uses a three-column grid; otherwise the default layout manager is kept and
            // rows get divider lines.
            if (ThemeHelper.isDeviceLand(downloadListRv.resources)) withLayoutManager(
                GridLayoutManager(
                    requireContext(),
                    3
                )
            ) else downloadListRv.addItemDecoration(
                ThemeHelper.getRecyclerViewDivider(requireContext())
            )

            withItem<AllMusicRM, SongsViewHolder>(R.layout.music_item) {
                onBind(::SongsViewHolder) { position, item ->
                    title.text = item.music_title
                    duration.text = item.music_duration
                    subtitle.text = getArtistSong(item)
                    songCount.visibility = View.GONE
                    getThumbnail(item, thumbnail)
                    songSize.text = item.music_size
                    // The popup is anchored to the row view found at the position given at bind
                    // time; that lookup can give null when the row is not laid out.
                    moreButton.setOnClickListener {
                        DialogHelper.showLocalSongPopup(
                            requireContext(),
                            downloadListRv.findViewHolderForLayoutPosition(position)?.itemView,
                            item, mUIControlInterface, this@LocalFragment
                        )
                    }
                }
                // Passes the tapped song together with the full, unfiltered list.
                onClick { mUIControlInterface.onSongSelected(item, mAllMusic) }
                onLongClick { position ->
                    DialogHelper.showLocalSongPopup(
                        requireContext(),
                        downloadListRv.findViewHolderForLayoutPosition(position)?.itemView,
                        item, mUIControlInterface, this@LocalFragment
                    )
                }
            }
        }
    }

    /**
     * Picks artwork in order: album image, then singer avatar, then the note icon. Both network
     * images need thumbnail mode on. For example, with no album image, a singer avatar and
     * thumbnail mode on, the avatar loads circle-cropped. DiskCacheStrategy.DATA keeps the
     * downloaded source data on disk.
     */
    private fun getThumbnail(item: AllMusicRM, artworkView: ImageView) {
        val cacheStrategy = DiskCacheStrategy.DATA
        val singer =
            RealmDatabaseAll.getInstance(requireContext()).getSingerBySingerID(item.singer_id)

        // The URL is the thumbnail folder path with the album image file name appended.
        if (!TextUtils.isEmpty(item.image_album) && APP_PREFERENCES.isThumbnailModeValue()) {
            Glide.with(requireActivity()).load(
                "http://songs.example/web/assets/images/music/thumbs/" + item.image_album
            )
                .centerCrop()
                .diskCacheStrategy(cacheStrategy)
                .apply(RequestOptions().circleCrop())
                .placeholder(requireContext().getDrawable(R.drawable.ic_music_note))
                .into(artworkView)
        } else if (!TextUtils.isEmpty(singer.imageAvatar) && APP_PREFERENCES.isThumbnailModeValue()) {
            Glide.with(requireActivity()).load(
                "http://songs.example/web/assets/images/singer/thumbs/" + singer.imageAvatar
            )
                .centerCrop()
                .diskCacheStrategy(cacheStrategy)
                .apply(RequestOptions().circleCrop())
                .placeholder(requireContext().getDrawable(R.drawable.ic_music_note))
                .into(artworkView)
        } else {
            // Also replaces whatever image a recycled row showed before.
            artworkView.setImageDrawable(requireContext().getDrawable(R.drawable.ic_music_note))
        }
    }

    private fun setUpToolbar() {
        mAllMusicBinding.searchToolbar.inflateMenu(R.menu.menu_all_music)
        mAllMusicBinding.searchToolbar.title = getString(R.string.download)
        mAllMusicBinding.searchToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        val menu = mAllMusicBinding.searchToolbar.menu
        // Shuffle does nothing when the list is null or empty; it returns true either way, which
        // marks the click as handled.
        menu.findItem(R.id.action_shuffle_am).setOnMenuItemClickListener {
            if (mAllMusic != null && (mAllMusic?.size ?: 0) > 0)
                mUIControlInterface.onShuffleSongs(mAllMusic)
            true
        }
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(this)
        // Hides the shuffle item while the search field has focus and shows it again when focus
        // leaves.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            mAllMusicBinding.searchToolbar.menu.findItem(R.id.action_shuffle_am).isVisible =
                !hasFocus
        }
    }

    /**
     * While the current reveal is still running it is returned as is, so a repeated back press
     * starts no second animation; the caller gets the animator so it can wait for the end.
     */
    fun onHandleBackPressed(): Animator {
        if (!mAllMusicAnimator.isRunning) mAllMusicAnimator =
            mAllMusicBinding.root.createCircularReveal(false, false)
        return mAllMusicAnimator
    }


    private fun fetchLocalSongDB() {
        mAllMusic =
            RealmDatabaseAll.getInstance(requireContext()).getLocalMusicData(true)
        setMusicDataSource(mAllMusic)
    }

    private fun setMusicDataSource(list: List<AllMusicRM>?) {
        // A null list is ignored, so the rows shown last stay on screen.
        if (list != null) mDataSource.set(list)
    }

    override fun onLovedSongsUpdate(reload: Boolean) {
        fetchLocalSongDB()
    }

    /**
     * Reserves right padding the width of the fast scroller so it does not cover the rows;
     * unregister = true forces zero padding.
     */
    private fun setupRecyclerViewPadding(unregister: Boolean = false) {
        val padding = if (sIsFastScrollerVisible && !unregister)
            resources.getDimensionPixelSize(R.dimen.fast_scroller_view_dim) else 0
        mAllMusicBinding.allDownloadListRv.setPadding(0, 0, padding, 0)
    }

    /**
     * Shows or hides the scroller and its thumb together from the same value.
     */
    private fun handleIndicatorFastScrollerViewVisibility() {
        mAllMusicBinding.fastScroller.handleViewVisibility(sIsFastScrollerVisible)
        mAllMusicBinding.fastScrollerThumb.handleViewVisibility(sIsFastScrollerVisible)
    }

    @SuppressLint("DefaultLocale")
    private fun setupIndicatorFastScrollerView() {
        val allDownloadListRv = mAllMusicBinding.allDownloadListRv
        allDownloadListRv.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits until the list has a measured size. An overflow test follows: for example,
                // 20 rows of 72 px give a 1440 px range, which is more than a 1200 px list, so the
                // scroller is enabled.
                if (allDownloadListRv.measuredWidth > 0 && allDownloadListRv.measuredHeight > 0) {
                    allDownloadListRv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    sIsFastScroller =
                        allDownloadListRv.computeVerticalScrollRange() > allDownloadListRv.height
                    if (sIsFastScroller) {
                        mAllMusicBinding.fastScroller.setupWithRecyclerView(
                            allDownloadListRv,
                            { pos ->
                                // The row shown at pos, also while searching; an empty title counts as unnamed
                                val title = (mDataSource[pos] as? AllMusicRM)?.music_title?.ifEmpty { null }
                                    ?: getString(R.string.unnamed)
                                // The indicator is the first character of the title in upper case,
                                // so titles starting with the same letter share one indicator.
                                FastScrollItemIndicator.Text(
                                    title.substring(0, 1).uppercase()
                                )
                            },
                            { _, pos, _ ->
                                !sLandscape || pos % 2 == 0
                            }
                        )

                        mAllMusicBinding.fastScrollerThumb.setupWithFastScroller(
                            mAllMusicBinding.fastScroller
                        )

                        // Turns off the library's own scrolling so the callback below does the
                        // scroll instead.
                        mAllMusicBinding.fastScroller.useDefaultScroller = false

                        mAllMusicBinding.fastScroller.itemIndicatorSelectedCallbacks += object :
                            FastScrollerView.ItemIndicatorSelectedCallback {
                            override fun onItemIndicatorSelected(
                                indicator: FastScrollItemIndicator,
                                indicatorCenterY: Int,
                                itemPosition: Int
                            ) {
                                (allDownloadListRv.layoutManager as LinearLayoutManager)
                                    .scrollToPositionWithOffset(itemPosition, 0)
                            }
                        }
                    }

                    // Runs whether or not the scroller was set up, so a list that fits its view
                    // hides the scroller.
                    handleIndicatorFastScrollerViewVisibility()

                    // Called after the visibility update, so the padding follows the final
                    // sIsFastScroller value.
                    setupRecyclerViewPadding()
                }
            }
        })
    }
}

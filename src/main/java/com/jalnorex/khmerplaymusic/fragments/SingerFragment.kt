/*
 * Shows a searchable list of singers loaded from the local database, with a circular reveal on
 * entry and on back press and an optional letter fast scroller. onViewCreated builds the toolbar,
 * fills mAllSinger, wires the list to mDataSource and then pushes the full list into it. Each
 * search text change replaces the rows with a filtered list. The fast scroller and the list's
 * right padding are decided once, after the first layout shows whether the list can scroll.
 * Tapping a row looks up that singer's songs and passes them, with the host activity's
 * UIControlInterface, to a dialog.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.recyclical.datasource.dataSourceOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.databinding.FragmentSingerBinding
import com.jalnorex.khmerplaymusic.extensions.createCircularReveal
import com.jalnorex.khmerplaymusic.extensions.handleViewVisibility
import com.jalnorex.khmerplaymusic.extensions.setTitleColor
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.helpers.ListsHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.AllSingerRM
import com.jalnorex.khmerplaymusic.ui.SingerViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView

class SingerFragment : Fragment(R.layout.fragment_singer), SearchView.OnQueryTextListener {
    /**
     * Set from the host activity in onAttach and handed to the songs dialog on every row click.
     */
    private lateinit var mUIControlInterface: UIControlInterface
    /**
     * Assigned only once the root view has been measured, so onHandleBackPressed needs a layout
     * pass to have happened first.
     */
    private lateinit var mSingerAnimator: Animator
    private var mSortMenuItem: MenuItem? = null
    /**
     * Full unfiltered list; onQueryTextChange filters from it and falls back to it.
     */
    internal var mAllSinger: MutableList<AllSingerRM>? = null
    /**
     * True only when the first measured scroll range exceeds the list's height.
     */
    private var sIsFastScroller: Boolean = false
    /**
     * Shared by the list adapter and the fast scroller, which reads items by index to build its
     * letters.
     */
    private val mDataSource = dataSourceOf()
    private lateinit var mSingerFragmentBinding: FragmentSingerBinding

    private var sLandscape: Boolean = false
    private var mSorting = Constants.DESCENDING_SORTING

    /**
     * The fast scroller shows only when the list is scrollable and the sorting is not DEFAULT_SORTING.
     */
    private val sIsFastScrollerVisible: Boolean
        get() = sIsFastScroller && mSorting != Constants.DEFAULT_SORTING

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement UIControlInterface, the exception is only printed
            // and the field stays uninitialized, so a later row click would fail.
            mUIControlInterface = activity as UIControlInterface
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

    }

    /**
     * Returns the animator still running if there is one; otherwise it starts a new reveal with
     * both flags false, whereas the entry reveal passes true as the second flag.
     */
    fun onHandleBackPressed(): Animator {
        if (!mSingerAnimator.isRunning) {
            mSingerAnimator = mSingerFragmentBinding.root.createCircularReveal(false, false)
        }
        return mSingerAnimator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSingerFragmentBinding = FragmentSingerBinding.bind(view)

        setUpToolbar()
        // mAllSinger must be filled before setSingersDataSource below. If it is still null there,
        // the rows stay empty until a query change sets them.
        fetchDataLocalDB()
        // The list is set up before the data is pushed, so the adapter already uses mDataSource
        // when the rows arrive.
        setUpRecyclerView()
        setupIndicatorFastScrollerView()
        setSingersDataSource(mAllSinger)

        // Starts the reveal animation once the view has been measured
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    // Removing the listener makes the entry reveal start only once, on the first
                    // layout with a non-zero size.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mSingerAnimator = mSingerFragmentBinding.root.createCircularReveal(false, true)
                }
            }
        })

    }

    private fun setUpToolbar() {
        mSingerFragmentBinding.defaultToolbar.apply {
            inflateMenu(R.menu.menu_search)
            overflowIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_more_vert)
            title = getString(R.string.singer)
            setNavigationOnClickListener { requireActivity().onBackPressed() }


            val menu = this.menu

            // The menu item matching mSorting is found and tinted with the theme accent so it
            // stands out.
            val selectedSorting = ListsHelper.getSelectedSorting(mSorting, menu)
            selectedSorting.setTitleColor(ThemeHelper.resolveThemeAccent(requireContext()))
            mSortMenuItem = selectedSorting
            val searchView = menu.findItem(R.id.action_search).actionView as SearchView
            // Routes typed search text to onQueryTextChange below.
            searchView.setOnQueryTextListener(this@SingerFragment)

        }

    }

    /**
     * Loads all singers from the local database into mAllSinger.
     */
    private fun fetchDataLocalDB() {
        RealmDatabaseAll.getInstance(requireContext()).getAllSingerData {
            mAllSinger = it
        }
    }

    /**
     * Sets data source for rows.
     *
     * @param singers singer list
     */
    private fun setSingersDataSource(singers: List<AllSingerRM>?) {
        // A null list leaves the current rows as they are.
        singers?.let { mDataSource.set(it) }
    }

    /**
     * Sets up the singer list with its item binding and click handling.
     */
    private fun setUpRecyclerView() {
        mSingerFragmentBinding.singerListRv.apply {
            setup {
                withDataSource(mDataSource)

                // Landscape uses a three-column grid; portrait keeps the default layout and adds
                // dividers instead. GridLayoutManager extends LinearLayoutManager, so the cast in
                // the fast scroller callback also holds in landscape.
                if (ThemeHelper.isDeviceLand(resources)) {
                    withLayoutManager(GridLayoutManager(requireContext(), 3))
                } else {
                    addItemDecoration(ThemeHelper.getRecyclerViewDivider(requireContext()))
                }
                withItem<AllSingerRM, SingerViewHolder>(R.layout.singer_item) {
                    onBind(::SingerViewHolder) { _, singer ->
                        title.text = singer.singer_name
                        // A remote avatar is loaded only when the singer has an image name and
                        // thumbnail mode is on; otherwise the generic artist icon is shown.
                        if (!TextUtils.isEmpty(singer.imageAvatar) && APP_PREFERENCES.isThumbnailModeValue) {
                            Glide.with(requireContext())
                                .load("http://media.example/web/assets/images/singer/${singer.imageAvatar}")
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .apply(RequestOptions().circleCrop())
                                .placeholder(requireContext().getDrawable(R.drawable.ic_artist))
                                .into(thumbnail)
                        } else {
                            thumbnail.setImageDrawable(requireContext().getDrawable(R.drawable.ic_artist))
                        }
                    }
                    onClick {
                        // A missing id is looked up as an empty string instead of being skipped.
                        val singerSongs =
                            RealmDatabaseAll.getInstance(requireContext()).getSongBySingerID(item.id ?: "")
                        DialogHelper.showSongsDialog(
                            requireContext(),
                            mUIControlInterface,
                            singerSongs
                        )
                    }
                }
            }
        }
    }

    internal fun handleIndicatorFastScrollerViewVisibility() {
        // Scroller and thumb are shown or hidden together.
        mSingerFragmentBinding.fastScroller.handleViewVisibility(sIsFastScrollerVisible)
        mSingerFragmentBinding.fastScrollerThumb.handleViewVisibility(sIsFastScrollerVisible)
    }

    private fun setupRecyclerViewPadding(forceRemove: Boolean = false) {
        // Makes room for the fast scroller along the right edge; forceRemove, or a hidden
        // scroller, gives zero padding.
        val rightPadding =
            if (sIsFastScrollerVisible && !forceRemove) resources.getDimensionPixelSize(R.dimen.fast_scroller_view_dim) else 0
        mSingerFragmentBinding.singerListRv.setPadding(0, 0, rightPadding, 0)
    }

    @SuppressLint("DefaultLocale")
    private fun setupIndicatorFastScrollerView() {
        val singerListRv = mSingerFragmentBinding.singerListRv
        // The fast scroller is only shown once the measured list turns out to be scrollable
        singerListRv.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (singerListRv.measuredWidth > 0 && singerListRv.measuredHeight > 0) {
                    singerListRv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // For example, a scroll range of 3000 px in a 1800 px high list turns the
                    // scroller on, while 1500 px leaves it off.
                    sIsFastScroller =
                        singerListRv.computeVerticalScrollRange() > singerListRv.height

                    if (sIsFastScroller) {
                        with(mSingerFragmentBinding.fastScroller) {
                            setupWithRecyclerView(singerListRv, { index ->
                                FastScrollItemIndicator.Text(
                                    ((mDataSource[index] as? AllSingerRM)?.singer_name?.ifEmpty { null } ?: getString(
                                        R.string.unnamed
                                    )).substring(0, 1).uppercase()
                                )
                            },
                                { _, index, _ ->
                                    when {
                                        // When sLandscape is true only every other indicator
                                        // shows, so positions 0, 2, 4 appear and 1, 3 are hidden.
                                        sLandscape -> index % 2 == 0
                                        else -> true
                                    }
                                })
                            mSingerFragmentBinding.fastScrollerThumb.setupWithFastScroller(this)
                            // The default scrolling is turned off because the callback below does
                            // it instead, placing the first matching item at the top with no
                            // offset.
                            useDefaultScroller = false
                            itemIndicatorSelectedCallbacks += object : FastScrollerView.ItemIndicatorSelectedCallback {
                                override fun onItemIndicatorSelected(
                                    indicator: FastScrollItemIndicator,
                                    indicatorCenterY: Int,
                                    itemPosition: Int
                                ) {
                                    (singerListRv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                        itemPosition,
                                        0
                                    )
                                }
                            }
                        }
                    }
                    // Runs whether or not the list scrolls, so a short list ends with the scroller
                    // hidden and no padding.
                    handleIndicatorFastScrollerViewVisibility()
                    setupRecyclerViewPadding()
                }
            }
        })
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // each text change.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // When the helper returns null the full list is shown again.
        setSingersDataSource(ListsHelper.processQueryForSingerLists(newText, mAllSinger) ?: mAllSinger)
        return false
    }

    companion object {

        @JvmStatic
        fun newInstance(): SingerFragment {
            // Takes no arguments, so the fragment needs nothing from a bundle.
            return SingerFragment()
        }
    }
}

/*
 * Shows a searchable list of songs from RealmDatabaseAll for one of five categories, chosen by the
 * argument that newInstance stores. onAttach reads the category and onViewCreated binds the views.
 * It then registers a global state observer, builds the toolbar, the list and pull-to-refresh, and
 * loads the data. Each load keeps the full list in mAllMusic and pushes it to the adapter, while
 * search only pushes filtered copies. The observer reloads on a new-song event and loads Facebook
 * native ads on an ads event. The remix and wedding categories also get a back arrow and a
 * circular reveal when they open and close.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdsManager
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.adapters.AllMusicAdapter
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.databinding.FragmentAllMusicBinding
import com.jalnorex.khmerplaymusic.extensions.createCircularReveal
import com.jalnorex.khmerplaymusic.helpers.ListsHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.jalnorex.khmerplaymusic.util.GlobalStateChange
import com.jalnorex.khmerplaymusic.util.GlobalStateChangeEnum

class AllMusicFragment : Fragment(R.layout.fragment_all_music), SearchView.OnQueryTextListener {

    /**
     * Stays NEW_SONG when the fragment is created without a category argument.
     */
    private var viewType = ViewTypeEnum.NEW_SONG
    /**
     * Holds the full, unfiltered result of the last load; search filters from it and shuffle plays
     * it.
     */
    var mAllMusic: List<AllMusicRM>? = null
    lateinit var mAllMusicBinding: FragmentAllMusicBinding
    lateinit var mUIControlInterface: UIControlInterface
    /**
     * Assigned only in the global layout callback for REMIX_SONG and WEDDING_SONG, and it must be
     * set before onHandleBackPressed reads it.
     */
    lateinit var mDetailAnimator: Animator
    private var mListAdapter: AllMusicAdapter? = null
    private var mNativeAdsManager: NativeAdsManager? = null
    /**
     * Set in onAdsLoaded; after search loses focus, ads go back to the adapter only when this is
     * true.
     */
    var isAdsLoaded = false


    /**
     *
     * Use for handle observer data come in and out
     *
     */

    private val mStateCallback = Observer<Pair<*, *>> { pair ->
        // Check type of action
        when (pair.first) {
            // Update new song list
            GlobalStateChangeEnum.NEW_SONG_STATE_CHANGE -> {
                // Reload the list after a short delay
                Handler().postDelayed({ fetchNewSongDB() }, 200)
            }
            // Update ads
            GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE -> {
                // If the value is false
                if (pair.second == false) {
                    // Pass when pair.second == false
                    return@Observer
                }
                // Check if our state of facebook ads is activated
                if (APP_PREFERENCES.faceAdsMobModeValue) {
                    // If facebook native ads is activated
                    if (APP_PREFERENCES.adsNativeModeValue) {
                        // Each ads event with both preferences on builds and loads a new manager,
                        // replacing the previous one.
                        setupNativeFacebook()
                    }
                }
                // Post the handled state back as false
                GlobalStateChange.stateCallback.postValue(Pair(GlobalStateChangeEnum.UPDATE_ADS_STATE_CHANGE, false))
            }
        }
    }

    /**
     * Only the constant name travels through the arguments Bundle, which onAttach parses back with
     * valueOf.
     */
    enum class ViewTypeEnum(val value: Int) {
        NEW_SONG(1),
        OLD_SONG(2),
        REQUEST_SONG(3),
        REMIX_SONG(4),
        WEDDING_SONG(5)
    }

    /**
     * Picks the database query for the current category; each callback stores the list, hands it
     * to the adapter and stops the refresh spinner. It is called on view creation, on swipe
     * refresh and 200 ms after a new-song event. With no context attached, nothing is queried.
     */
    fun fetchNewSongDB() {
        context?.let {
            when (viewType) {
                ViewTypeEnum.NEW_SONG -> {
                    RealmDatabaseAll.getInstance(it).getNewMusicData {
                        mAllMusic = it
                        setMusicDataSource(mAllMusic)
                        mAllMusicBinding.swipeRefresh.isRefreshing = false
                    }
                }
                ViewTypeEnum.OLD_SONG -> {
                    RealmDatabaseAll.getInstance(it).getOldMusicData {
                        mAllMusic = it
                        setMusicDataSource(mAllMusic)
                        mAllMusicBinding.swipeRefresh.isRefreshing = false
                    }
                }
                ViewTypeEnum.REQUEST_SONG -> {
                    RealmDatabaseAll.getInstance(it).getRequestMusicData {
                        mAllMusic = it
                        setMusicDataSource(mAllMusic)
                        mAllMusicBinding.swipeRefresh.isRefreshing = false
                    }
                }
                ViewTypeEnum.REMIX_SONG -> {
                    RealmDatabaseAll.getInstance(it).getRemixMusicData {
                        mAllMusic = it
                        setMusicDataSource(mAllMusic)
                        mAllMusicBinding.swipeRefresh.isRefreshing = false
                    }
                }
                ViewTypeEnum.WEDDING_SONG -> {
                    RealmDatabaseAll.getInstance(it).getWeddingMusicData {
                        mAllMusic = it
                        setMusicDataSource(mAllMusic)
                        mAllMusicBinding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * The adapter starts with a one-column linear layout. In landscape this is replaced by a
     * two-column grid with no divider, and in portrait the linear layout stays and a divider is
     * added.
     */
    private fun onSetUpRecyclerView() {
        with(mAllMusicBinding.allMusicRv) {
            mListAdapter = AllMusicAdapter(requireContext(), mUIControlInterface)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mListAdapter
            if (ThemeHelper.isDeviceLand(this@AllMusicFragment.resources)) {
                layoutManager = GridLayoutManager(requireContext(), 2)
            } else {
                addItemDecoration(ThemeHelper.getRecyclerViewDivider(requireContext()))
            }
        }
    }

    /**
     * A null list is ignored, so the adapter keeps whatever it showed before.
     */
    private fun setMusicDataSource(allMusic: List<AllMusicRM>?) {
        if (allMusic != null) {
            mListAdapter?.setCollection(allMusic)
        }
    }

    /**
     * Sets a title per category; only remix and wedding get a navigation arrow that forwards to
     * the activity's back press, and the others have the icon cleared.
     */
    private fun setUpToolbar() {
        with(mAllMusicBinding.searchToolbar) {

            inflateMenu(R.menu.menu_all_music)

            title = when (viewType) {
                ViewTypeEnum.NEW_SONG -> {
                    getString(R.string.new_songs)
                }
                ViewTypeEnum.OLD_SONG -> {
                    getString(R.string.old)
                }
                ViewTypeEnum.REQUEST_SONG -> {
                    getString(R.string.request)
                }
                ViewTypeEnum.REMIX_SONG -> {
                    getString(R.string.remix)
                }
                ViewTypeEnum.WEDDING_SONG -> {
                    getString(R.string.wedding)
                }
            }


            if (viewType == ViewTypeEnum.REMIX_SONG || viewType == ViewTypeEnum.WEDDING_SONG) {
                setNavigationIcon(R.drawable.ic_navigate_before)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            } else {
                navigationIcon = null
            }

            // Find menu items
            with(menu) {

                // Shuffles mAllMusic, the full list, even while a search filter is showing.
                findItem(R.id.action_shuffle_am).setOnMenuItemClickListener {
                    mUIControlInterface.onShuffleSongs(mAllMusic)
                    true
                }

                findItem(R.id.action_set_time).setOnMenuItemClickListener {
                    mUIControlInterface.onHandleSetTime()
                    true
                }

                val searchItem = this.findItem(R.id.action_search)
                val searchView = searchItem.actionView as SearchView

                searchView.setOnQueryTextListener(this@AllMusicFragment)
                // While the search field has focus, shuffle is hidden and the ads manager is
                // removed from the adapter. When focus leaves, ads return only if a manager exists
                // and has finished loading.
                searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                    val itemShuffle = this@with.findItem(R.id.action_shuffle_am)
                    itemShuffle.isVisible = !hasFocus
                    if (!hasFocus && mNativeAdsManager != null && isAdsLoaded) {
                        mListAdapter?.setAdsManager(mNativeAdsManager)
                    } else {
                        mListAdapter?.setAdsManager(null)
                    }
                }
            }
        }
    }

    /**
     * Requests five native ads using the placement id from resources; load errors are ignored, so
     * the list simply stays without ads.
     */
    fun setupNativeFacebook() {
        mNativeAdsManager = NativeAdsManager(activity, getString(R.string.native_facebook), 5)
        mNativeAdsManager?.loadAds()
        mNativeAdsManager?.setListener(object : NativeAdsManager.Listener {
            override fun onAdError(adError: AdError?) {}

            override fun onAdsLoaded() {
                isAdsLoaded = true
                // If the adapter does not exist yet, the ads reach it only later, through the
                // search focus listener.
                if (mListAdapter != null) {
                    mListAdapter?.setAdsManager(mNativeAdsManager!!)
                }
            }
        })
    }


    private fun swipeRefresh() {
        mAllMusicBinding.swipeRefresh.setOnRefreshListener {
            fetchNewSongDB()
        }
    }

    /**
     * An unknown category name makes valueOf throw. A failed cast of the activity is only printed,
     * which leaves mUIControlInterface uninitialised for its later uses.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getString(TAG_SELECTED_FRAGMENT)?.let {
            viewType = ViewTypeEnum.valueOf(it)
        }
        try {
            mUIControlInterface = activity as UIControlInterface
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer stays registered until this
     * removal.
     */
    override fun onDestroy() {
        super.onDestroy()
        GlobalStateChange.stateCallback.removeObserver(mStateCallback)
    }

    /**
     * While a reveal is still running, the same animator is returned instead of starting the
     * closing one. Otherwise a new reveal is built with the second flag false, where opening used
     * true. The animator is returned so the caller can wait for it.
     */
    fun onHandleBackPressed(): Animator {
        if (!mDetailAnimator.isRunning) {
            mDetailAnimator = mAllMusicBinding.root.createCircularReveal(false, false)
        }

        return mDetailAnimator

    }

    /**
     * Example: if processQueryForMusic returns null for a query, the full mAllMusic is shown
     * again. Returning false leaves the default SearchView handling in place.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        setMusicDataSource(ListsHelper.processQueryForMusic(newText, mAllMusic) ?: mAllMusic)
        return false
    }

    /**
     * Filtering already happens on every text change, so submitting adds nothing.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * The binding must exist before the toolbar and list are set up, and the adapter must exist
     * before fetchNewSongDB so its callback has somewhere to put the data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAllMusicBinding = FragmentAllMusicBinding.bind(view)

        GlobalStateChange.stateCallback.observeForever(mStateCallback)

        setUpToolbar()
        onSetUpRecyclerView()
        swipeRefresh()
        fetchNewSongDB()

        // Play circular reveal when open layout
        if (viewType == ViewTypeEnum.REMIX_SONG || viewType == ViewTypeEnum.WEDDING_SONG) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // Global layout can fire before the view has a size. The listener waits for a
                    // non-zero size and then removes itself, so the reveal starts exactly once.
                    if (view.measuredWidth <= 0 || view.measuredHeight <= 0) {
                        return
                    }

                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    mDetailAnimator = mAllMusicBinding.root.createCircularReveal(false, true)
                }
            })
        }
    }

    companion object {

        /**
         * Bundle key under which the category's enum name is stored.
         */
        private const val TAG_SELECTED_FRAGMENT = "SELECTED_FRAGMENT"

        /**
         * Stores the category by name so onAttach can restore it with valueOf.
         */
        @JvmStatic
        fun newInstance(viewType: ViewTypeEnum) =
            AllMusicFragment().apply {
                arguments = Bundle().apply {
                    putString(TAG_SELECTED_FRAGMENT, viewType.name)
                }
            }
    }
}

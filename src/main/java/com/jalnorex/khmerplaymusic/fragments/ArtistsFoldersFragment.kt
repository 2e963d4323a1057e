/*
 * Shows six fixed music folder categories in a RecyclerView under a toolbar with a sort menu, and
 * passes taps back to the host activity. onAttach casts the activity to UIControlInterface.
 * onViewCreated then binds the view, fills the shared data source from mFolders, tints the
 * selected sort item and wires up the list. In landscape the list is a three-column grid; in
 * portrait it is a divided list. A tapped row's FolderModel goes to the activity through
 * onFolderSelected.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.itemdefinition.RealItemDefinition
import com.afollestad.recyclical.setup
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.databinding.FragmentArtistFolderBinding
import com.jalnorex.khmerplaymusic.extensions.setTitleColor
import com.jalnorex.khmerplaymusic.helpers.ListsHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.FolderModel
import com.jalnorex.khmerplaymusic.models.ViewTypeFolderEnum
import com.jalnorex.khmerplaymusic.ui.GenericViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface

class ArtistsFoldersFragment : Fragment(R.layout.fragment_artist_folder) {

    private lateinit var mArtistFolderBinding: FragmentArtistFolderBinding
    private lateinit var mUIControlInterface: UIControlInterface
    /**
     * Recomputed from the current resources every time setUpRecyclerView runs, so it follows the
     * orientation the view was created in.
     */
    private var sLandscape: Boolean = false
    private var mSortMenuItem: MenuItem? = null

    /**
     * Handed to the data source as-is, so this order is the order the rows appear in.
     */
    private var mFolders: List<FolderModel> = listOf(
        FolderModel(R.drawable.ic_music, ViewTypeFolderEnum.REMIX),
        FolderModel(R.drawable.ic_music_note, ViewTypeFolderEnum.WEDDING),
        FolderModel(R.drawable.ic_folder, ViewTypeFolderEnum.PRODUCTION),
        FolderModel(R.drawable.ic_user, ViewTypeFolderEnum.SINGER),
        FolderModel(R.drawable.ic_list, ViewTypeFolderEnum.PLAYLIST),
        FolderModel(R.drawable.ic_database, ViewTypeFolderEnum.DOWNLOAD)
    )
    private val mDataSource: DataSource<Any> = emptyDataSource()
    /**
     * Only read when the toolbar is built, to pick which sort item gets highlighted.
     */
    private var mSorting: Int = Constants.DESCENDING_SORTING


    private fun setListDataSource(list: List<FolderModel>?) {
        // A null or empty list leaves the data source as it was instead of clearing it.
        if (list.isNullOrEmpty()) {
            return
        }
        mDataSource.set(list)
    }

    private fun setUpRecyclerView() {
        sLandscape = ThemeHelper.isDeviceLand(requireContext().resources)
        val rv: RecyclerView = mArtistFolderBinding.artistsFoldersRv
        rv.setup {
            withDataSource(mDataSource)
            // Portrait keeps the layout manager that setup picks by default and adds a divider
            // decoration instead of a grid.
            if (sLandscape) {
                withLayoutManager(GridLayoutManager(requireContext(), 3))
            } else {
                rv.addItemDecoration(ThemeHelper.getRecyclerViewDivider(requireContext()))
            }
            // Item binding for folder entries: title by folder type, icon from the model
            val itemBuilder = RealItemDefinition<FolderModel, GenericViewHolder>(
                this,
                FolderModel::class.java.name
            )
            // The title comes from the folder type, and any other enum value falls back to the
            // generic folders label. The icon is always taken from the model's drawable id.
            itemBuilder.onBind(::GenericViewHolder) { _, folder ->
                when (folder.type) {
                    ViewTypeFolderEnum.REMIX -> title.text = getString(R.string.remix)
                    ViewTypeFolderEnum.WEDDING -> title.text = getString(R.string.wedding)
                    ViewTypeFolderEnum.PRODUCTION -> title.text = getString(R.string.production)
                    ViewTypeFolderEnum.SINGER -> title.text = getString(R.string.singer)
                    ViewTypeFolderEnum.PLAYLIST -> title.text = getString(R.string.playlist)
                    ViewTypeFolderEnum.DOWNLOAD -> title.text = getString(R.string.download)
                    else -> title.text = getString(R.string.folders)
                }
                thumbnail.setImageResource(folder.icon)
            }
            itemBuilder.onClick {
                // The cast in onAttach can fail without rethrowing, which would leave this field
                // unset, so a tap is dropped rather than throwing.
                if (::mUIControlInterface.isInitialized) {
                    mUIControlInterface.onFolderSelected(item)
                }
            }
            // Rows for FolderModel items are inflated from generic_item and bound by the
            // definition above.
            registerItemDefinition(R.layout.generic_item, itemBuilder)
        }
    }

    private fun setUpToolbar() {
        val toolbar = mArtistFolderBinding.searchToolbar
        toolbar.inflateMenu(R.menu.menu_folder)
        toolbar.setOverflowIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sort))
        toolbar.title = getString(R.string.folders)
        // Clearing the icon hides the navigation button, so the listener below only fires if an
        // icon is set later.
        toolbar.setNavigationIcon(null)
        toolbar.setNavigationOnClickListener { mUIControlInterface.onCloseActivity() }

        val menu = toolbar.menu
        // The item matching mSorting, which starts at DESCENDING_SORTING, is tinted with the theme
        // accent and kept in mSortMenuItem.
        val sortItem = ListsHelper.getSelectedSorting(mSorting, menu)
        sortItem.setTitleColor(ThemeHelper.resolveThemeAccent(requireContext()))
        mSortMenuItem = sortItem
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host activity does not implement UIControlInterface, the exception is only
            // printed and mUIControlInterface stays uninitialized.
            mUIControlInterface = activity as UIControlInterface
        } catch (cce: ClassCastException) {
            cce.printStackTrace()
        }
    }

    companion object {
        private const val TAG_SELECTED_FRAGMENT = "SELECTED_FRAGMENT"

        @JvmStatic
        fun newInstance(tag: String): ArtistsFoldersFragment {
            val artistFoldersFragment = ArtistsFoldersFragment()
            val args = Bundle()
            args.putString(TAG_SELECTED_FRAGMENT, tag)
            artistFoldersFragment.arguments = args
            return artistFoldersFragment
        }
    }

    /**
     * The binding must be assigned first, because setUpToolbar and setUpRecyclerView both read
     * the lateinit field and would throw if it were unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mArtistFolderBinding = FragmentArtistFolderBinding.bind(view)
        // The items are loaded before setup, so the first layout pass already has all six rows.
        setListDataSource(mFolders)
        setUpToolbar()
        setUpRecyclerView()
    }
}

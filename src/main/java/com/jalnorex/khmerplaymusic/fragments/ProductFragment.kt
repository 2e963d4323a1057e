/*
 * Shows the production list from RealmDatabaseAll in a RecyclerView, with a circular reveal that
 * runs once the view is laid out and another reveal when back is pressed. Each database callback
 * stores the list and pushes it into mDataSource, which the recyclical setup binds to rows.
 * Swipe-to-refresh runs the same fetch again. Tapping a row loads that production's albums and
 * opens a dialog through the host activity's UIControlInterface.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.itemdefinition.RealItemDefinition
import com.afollestad.recyclical.setup
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll
import com.jalnorex.khmerplaymusic.databinding.FragmentProductBinding
import com.jalnorex.khmerplaymusic.extensions.createCircularReveal
import com.jalnorex.khmerplaymusic.helpers.DialogHelper
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.models.AllProductionRM
import com.jalnorex.khmerplaymusic.ui.SingerViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface

/**
 * Fragment that shows the list of [AllProductionRM] entries
 */
class ProductFragment : Fragment(R.layout.fragment_product){

    private lateinit var mProductBinding: FragmentProductBinding
    /**
     * Last list delivered by the database callback, or null until the first callback arrives.
     */
    private var mAllProduction: List<AllProductionRM>?=null
    /**
     * The RecyclerView is bound to this instance, so each set() call replaces the rows on screen.
     */
    private val mDataSource: DataSource<Any> = emptyDataSource()
    private lateinit var mUIControlInterface: UIControlInterface
    /**
     * Assigned first in the global layout listener, so it has no value until the view's first
     * layout with a non-zero size.
     */
    private lateinit var mAllAnimator: Animator

    companion object {
        @JvmStatic
        fun newInstance(): ProductFragment{
            return ProductFragment()
        }
    }

    /**
     * Reuses the animator while it is still running, so repeated back presses return the same
     * animation. Otherwise it builds a new reveal with both flags false and returns it to the
     * caller.
     */
    fun onHandleBackPressed(): Animator{

        if (!mAllAnimator.isRunning){
            mAllAnimator = mProductBinding.root.createCircularReveal(false, false)
        }

        return mAllAnimator
    }

    private fun fetchProductDB(){
        RealmDatabaseAll.getInstance(requireContext()).getAllProductionData {
            mAllProduction = it
            setProductionsDataSource(mAllProduction)
        }
    }

    /**
     * A null list leaves the rows as they are.
     */
    private fun setProductionsDataSource(productions: List<AllProductionRM>?){
        productions?.let { mDataSource.set(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProductBinding = FragmentProductBinding.bind(view)

        setUpToolbar()
        fetchProductDB()
        setUpRecyclerView()
        // Shows a list that is already stored. If the callback has not fired yet, the value is
        // null and the call does nothing.
        setProductionsDataSource(mAllProduction)

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits for a non-zero measured size so the reveal is built from real dimensions.
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    // Removing the listener first makes the opening reveal run once, not on every
                    // later layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mAllAnimator = mProductBinding.root.createCircularReveal(false, true)
                }
            }
        })


    }

    private fun setUpRecyclerView(){
        mProductBinding.swipeRefreshLayout.setColorSchemeResources(R.color.widgetsColor, R.color.pink, R.color.indigo)
        mProductBinding.swipeRefreshLayout.setOnRefreshListener{
            fetchProductDB()
            // The spinner is cleared right away, without waiting for the fetch callback to deliver
            // data.
            mProductBinding.swipeRefreshLayout.isRefreshing = false
        }

        mProductBinding.allProductListRv.let{ recyclerView ->
            recyclerView.setup {
                withDataSource(mDataSource)
                // Landscape uses a 3-column grid. Portrait adds a divider and keeps the setup's
                // default layout manager.
                if (ThemeHelper.isDeviceLand(recyclerView.resources)){
                    withLayoutManager(GridLayoutManager(requireContext(), 3))
                }else{
                    recyclerView.addItemDecoration(ThemeHelper.getRecyclerViewDivider(requireContext()))
                }
                // item definition for productions: bind the name, open the albums dialog on click
                val definition = RealItemDefinition<AllProductionRM, SingerViewHolder>(this, AllProductionRM::class.java.name)
                definition.apply {
                    onBind(::SingerViewHolder) { _, item ->
                        title.text = item.production_name
                    }
                    onClick { _ ->
                        val albums = RealmDatabaseAll.getInstance(requireContext()).getAlbumsByProductID(item.id ?: "")
                        DialogHelper.showAlbumsDialog(requireContext(), mUIControlInterface, albums)
                    }
                }
                registerItemDefinition(R.layout.singer_item, definition)
            }
        }
    }

    private fun setUpToolbar() {
        mProductBinding.searchToolbar.let {
            it.inflateMenu(R.menu.menu_folder)
            it.title = getString(R.string.production)
            it.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The album dialog in the click handler uses this interface, so the host activity is
            // expected to implement it.
            mUIControlInterface = activity as UIControlInterface
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

}

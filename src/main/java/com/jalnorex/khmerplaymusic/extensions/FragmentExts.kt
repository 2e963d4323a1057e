package com.jalnorex.khmerplaymusic.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R

/**
 * Adds a page over the main screen (into R.id.container) on the back stack, so Back removes it.
 */
fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
    fragmentManager.beginTransaction()
        .addToBackStack(null)
        .add(R.id.container, fragment, tag)
        .commit()
}

// Whether the page added under MainActivity's tag for it is open.

fun isProductFragment(fragmentManager: FragmentManager) =
    fragmentManager.findFragmentByTag(Constants.PRODUCTION_FRAGMENT_TAG) != null

fun isRemixFragment(fragmentManager: FragmentManager) =
    fragmentManager.findFragmentByTag(Constants.REMIX_FRAGMENT_TAG) != null

fun isWeddingFragment(fragmentManager: FragmentManager) =
    fragmentManager.findFragmentByTag(Constants.WEDDING_FRAGMENT_TAG) != null

fun isLocalFragment(fragmentManager: FragmentManager) =
    fragmentManager.findFragmentByTag(Constants.LOCAL_FRAGMENT_TAG) != null

fun isPlaylistFragment(fragmentManager: FragmentManager) =
    fragmentManager.findFragmentByTag(Constants.PLAYLIST_FRAGMENT_TAG) != null

fun isSingerFragment(fragmentManager: FragmentManager) =
    fragmentManager.findFragmentByTag(Constants.SINGER_FRAGMENT_TAG) != null

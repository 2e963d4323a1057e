/*
 * Tells whether the running Android version is at least Oreo, Oreo MR1 or Q.
 */
package com.jalnorex.khmerplaymusic.helpers

import android.os.Build

object VersioningHelper {

    @JvmStatic
    fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun isOreoMR1() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

    @JvmStatic
    fun isQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

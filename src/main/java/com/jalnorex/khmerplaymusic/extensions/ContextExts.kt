/*
 * Tells whether the device currently has a connected active network.
 */
package com.jalnorex.khmerplaymusic.extensions

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network at all gives false.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

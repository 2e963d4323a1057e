/*
 * Wraps one required musicid string in a single value.
 */
package com.jalnorex.khmerplaymusic.network

data class ViewBody(
    val musicid: String
)

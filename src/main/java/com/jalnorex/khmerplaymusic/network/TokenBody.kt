/*
 * Bundles client_id, client_secret and ud_id, each with a default, into one value.
 */
package com.jalnorex.khmerplaymusic.network

data class TokenBody(
    val client_id: String = "YOUR_CLIENT_ID",
    val client_secret: String = "YOUR_CLIENT_SECRET",
    val ud_id: String = "Android",
)

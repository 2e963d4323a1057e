/*
 * Holds a token reply: an error flag that is false unless set, and a nullable token.
 */
package com.jalnorex.khmerplaymusic.network

data class ResponseToken(

    val error: Boolean = false,
    val token: String?
)

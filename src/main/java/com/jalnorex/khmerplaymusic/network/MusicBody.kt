package com.jalnorex.khmerplaymusic.network

/**
 * The six update-date markers, named after the preference keys they are read under.
 */
data class MusicBody(
    val status_update_music: String,
    val status_update_albums: String,
    val status_update_production: String,
    val status_update_singer: String,
    val status_update_delete: String,
    val status_update_radio: String
)

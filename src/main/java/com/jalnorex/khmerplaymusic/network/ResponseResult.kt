/*
 * Holds one response carrying nullable result strings for music, albums, production, singer, radio
 * and delete-all.
 */
package com.jalnorex.khmerplaymusic.network

/**
 * Each status_update field is declared non-null, unlike the result fields.
 */
data class ResponseResult(
    val resultMusic: String?,
    val resultAlbums: String?,
    val resultProduction: String?,
    val resultSinger: String?,
    val resultKhmerRadio: String?,
    val status_update_music:String,
    val status_update_albums:String,
    val status_update_production:String,
    val status_update_singer:String,
    val status_update_radio:String,
    val status_update_delete:String,
    val resultDeleteAll: String?
)

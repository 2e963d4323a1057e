package com.jalnorex.khmerplaymusic.network

/**
 * Modes are nullable and null-checked by the caller; the native row count is stored as an int.
 */
data class ResponseAdsMode(
    val thumbnailMode: Int?,
    val interstitialAdsMode: Int?,
    val bannerAdsMode: Int?,
    val faceAdsMobMode: Int?,
    val nativeAdsMode: Int?,
    val adsStyle: Int?,
    val adsCount: Int?,
    val nativeRowCount: Int
)

package com.jalnorex.khmerplaymusic.extensions

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats milliseconds as minutes and seconds ("3:07"). With [isAlbum] an hour or more shows the
 * hours ("1:02:07"); with [isSeekBar] the minutes take two digits ("03:07").
 */
fun toFormattedDuration(duration: Int, isAlbum: Boolean, isSeekBar: Boolean): String {
    val millis = duration.toLong()
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    return when {
        isAlbum && hours > 0 -> String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes % 60, seconds)
        isSeekBar -> String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
        else -> String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
    }
}

/** A random number within [range]. */
fun getRandom(range: IntRange): Int = range.random()

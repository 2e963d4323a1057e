package com.jalnorex.khmerplaymusic.util.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats the date with a SimpleDateFormat pattern in the default locale, e.g. "hh:mm aa". */
fun Date.toDateString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

package com.jalnorex.khmerplaymusic.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

// The text with its HTML tags applied
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

package com.jalnorex.khmerplaymusic.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.hypot

/**
 * Starts a circular reveal that opens ([show]) or closes the view and returns it running. It grows
 * from the view's centre for the error page, otherwise from its bottom end. A closing reveal
 * leaves the view invisible.
 */
fun View.createCircularReveal(isErrorFragment: Boolean, show: Boolean): Animator {
    val centerX = if (isErrorFragment) width / 2 else width
    val centerY = if (isErrorFragment) height / 2 else height
    val radius = hypot(width.toDouble(), height.toDouble()).toFloat()
    return ViewAnimationUtils.createCircularReveal(
        this, centerX, centerY, if (show) 0f else radius, if (show) radius else 0f
    ).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 500
        if (!show) addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.INVISIBLE
            }
        })
        start()
    }
}

fun View.handleViewVisibility(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun MenuItem.setTitleColor(color: Int) {
    val coloredTitle = SpannableString(title)
    coloredTitle.setSpan(ForegroundColorSpan(color), 0, coloredTitle.length, 0)
    title = coloredTitle
}

fun Int.decodeColor(context: Context): Int = ContextCompat.getColor(context, this)

fun String.toToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

package com.jalnorex.khmerplaymusic.ui

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Binds to mNowPlayingDialog; the signature string must match that property's getter.
 */
internal class MainActivityIsNowPlayingReference(activity: MainActivity) : MutablePropertyReference0Impl(
    activity,
    MainActivity::class.java,
    "mNowPlayingDialog",
    "getMNowPlayingDialog()Lcom/afollestad/materialdialogs/MaterialDialog;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as MainActivity).mNowPlayingDialog
    }

    /**
     * Null is accepted; a non-MaterialDialog value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as MainActivity).mNowPlayingDialog = value as MaterialDialog?
    }

}

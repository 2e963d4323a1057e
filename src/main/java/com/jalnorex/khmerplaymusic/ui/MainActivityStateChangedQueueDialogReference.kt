package com.jalnorex.khmerplaymusic.ui

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Binds to mQueueDialog, the same property as MainActivityQueueClearedQueueDialogReference.
 */
class MainActivityStateChangedQueueDialogReference(activity: MainActivity) : MutablePropertyReference0Impl(
    activity,
    MainActivity::class.java,
    "mQueueDialog",
    "getMQueueDialog()Lcom/afollestad/materialdialogs/MaterialDialog;",
    0
) {

    override fun get(): Any? {
        return (this.receiver as MainActivity).mQueueDialog
    }

    /**
     * Null is accepted; a non-MaterialDialog value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as MainActivity).mQueueDialog = value as MaterialDialog?
    }

}

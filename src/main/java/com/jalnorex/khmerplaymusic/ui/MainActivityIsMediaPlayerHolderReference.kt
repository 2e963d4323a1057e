package com.jalnorex.khmerplaymusic.ui

import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Binds to mMediaPlayerHolder; the signature string must match that property's getter.
 */
class MainActivityIsMediaPlayerHolderReference(activity: MainActivity) : MutablePropertyReference0Impl(
    activity,
    MainActivity::class.java,
    "mMediaPlayerHolder",
    "getMMediaPlayerHolder()Lcom/jalnorex/khmerplaymusic/player/MediaPlayerHolder;",
    0
) {

    override fun get(): Any? {
        return (this.receiver as MainActivity).mMediaPlayerHolder
    }

    /**
     * Null is accepted; a value of any other type throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as MainActivity).mMediaPlayerHolder = value as MediaPlayerHolder?
    }

}

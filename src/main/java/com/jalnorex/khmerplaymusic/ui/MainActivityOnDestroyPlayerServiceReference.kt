package com.jalnorex.khmerplaymusic.ui

import com.jalnorex.khmerplaymusic.player.PlayerService
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Binds to mPlayerService, the same property as MainActivityUpdatePlayingInfoReference.
 */
class MainActivityOnDestroyPlayerServiceReference(activity: MainActivity) : MutablePropertyReference0Impl(
    activity,
    MainActivity::class.java,
    "mPlayerService",
    "getMPlayerService()Lcom/jalnorex/khmerplaymusic/player/PlayerService;",
    0
) {

    override fun get(): Any? {
        return (this.receiver as MainActivity).mPlayerService
    }

    /**
     * Null is accepted; a non-PlayerService value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as MainActivity).mPlayerService = value as PlayerService?
    }

}

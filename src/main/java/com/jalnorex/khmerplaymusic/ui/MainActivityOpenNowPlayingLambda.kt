package com.jalnorex.khmerplaymusic.ui

import i.a.a.b
import i.a.a.g_2

/**
 * The arity 1 passed to Lambda matches invoke's single receiver parameter.
 */
internal class MainActivityOpenNowPlayingLambda : kotlin.jvm.internal.Lambda<i.a.a.b>(1), (g_2) -> b {

    // Always yields the shared edge value, regardless of the receiver
    override fun invoke(receiver: g_2): b {
        return b.a.b
    }

}

package com.jalnorex.khmerplaymusic.ui

import i.a.a.b
import i.a.a.g_2

class MainActivityStatueBarLambda : kotlin.jvm.internal.Lambda<b>(1), (g_2) -> b {

    // Shared edge value shifted by 2
    override fun invoke(receiver: g_2): b {
        val edge = b.a.b
        // Builds a new value from the shared value's a plus 2, for example 3 becomes 5.
        return b.b_2(2 + edge.a)
    }

}

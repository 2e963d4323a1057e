/*
 * Stand-in for Meta Audience Network's AdOptionsView (an ad service that can't be had here): the
 * "ad choices" view of a native ad; the stand-in's is empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}

/*
 * Stand-in for Meta Audience Network's MediaView (an ad service that can't be had here): the view a
 * native ad's icon or media goes into; the stand-in's ads have no media, so it stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

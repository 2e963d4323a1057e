/*
 * Draws an equalizer-style animation: four 7 dp wide bars anchored to the bottom edge, each given
 * a fresh random top on every draw. A self-reposting runnable invalidates the view every 150 ms.
 * The attribute constructor starts it, becoming visible restarts it and GONE stops it. setColor
 * recolours the shared paint.
 */
package com.jalnorex.khmerplaymusic.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;


public final class MusicVisualizer extends View {
    private Random random = new Random();

    private Paint paint = new Paint();
    // Redraws the bars every 150 ms while scheduled
    private final Runnable animateView = new Runnable() {
        public void run() {
            // Reposts first, so the loop keeps running until removeCallbacks cancels it.
            MusicVisualizer.this.postDelayed(this, 150L);
            MusicVisualizer.this.invalidate();
        }
    };

    private final int getDimensionInPixel(int dp) {
        // dp is converted to pixels for this display.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private final float getHeightRandom() {
        float heightRandom;
        try {
            // The top is the view height minus a bar length from 20 to height/1.5 - 1 px. For
            // height 100, nextInt(47) gives 0 to 46, so tops range from 80 down to 34. When
            // height/1.5 is under 20, as at height 0 before layout, the bound is not positive,
            // nextInt throws, and the top falls back to 5 px.
            heightRandom = (float) (this.getHeight() - (20 + this.random.nextInt((int) ((float) this.getHeight() / 1.5F) - 19)));
        } catch (IllegalArgumentException e) {
            heightRandom = 5.0F;
        }

        return heightRandom;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final Random getRandom() {
        return this.random;
    }

    public final void setRandom(Random random) {
        this.random = random;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Bars sit 10 dp apart, and getHeightRandom is called once per bar so their heights
        // differ.
        canvas.drawRect(this.getDimensionInPixel(0), this.getHeightRandom(), this.getDimensionInPixel(7), this.getHeight(), paint);
        canvas.drawRect(this.getDimensionInPixel(10), this.getHeightRandom(), this.getDimensionInPixel(17), this.getHeight(), paint);
        canvas.drawRect(this.getDimensionInPixel(20), this.getHeightRandom(), this.getDimensionInPixel(27), this.getHeight(), paint);
        canvas.drawRect(this.getDimensionInPixel(30), this.getHeightRandom(), this.getDimensionInPixel(37), this.getHeight(), paint);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Removing the callback before posting keeps a single loop. INVISIBLE leaves the loop as
        // it is.
        if (visibility == View.VISIBLE) {
            this.removeCallbacks(this.animateView);
            this.post(this.animateView);
        } else if (visibility == View.GONE) {
            this.removeCallbacks(this.animateView);
        }

    }

    public final void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public MusicVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.removeCallbacks(this.animateView);
        this.post(this.animateView);
    }

    public MusicVisualizer(Context context) {
        super(context);
        new MusicVisualizer(context, null);
    }
}

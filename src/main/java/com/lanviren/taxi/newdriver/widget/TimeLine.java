/*
 * Draws a bar in the theme's accent colour whose filled width is the share of time left between a
 * start and an end time. start stores the times and the animation flag and asks for a redraw, and
 * stop clears the bar. onDraw works out the fraction from the current clock and, while animated
 * and before the end, posts itself again on the next frame.
 */
package com.lanviren.taxi.newdriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** A line whose filled part is the time left until the end time. */
public class TimeLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long start;
    private long end;
    private boolean animated;
    private boolean running;

    public TimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true);
        paint.setColor(value.data);
    }

    public void start(long start, long end, boolean animated) {
        this.start = start;
        this.end = end;
        this.animated = animated;
        this.running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before start is called, after stop, or when end is not after start,
        // which also keeps the division below from using zero.
        if (!running || end <= start) {
            return;
        }
        long now = System.currentTimeMillis();
        // Share of time left, clamped to 0..1. With start 1000, end 11000 and now 3500 it is
        // 7500/10000 = 0.75, so the rectangle covers three quarters of the width. Before start it
        // stays 1, and after end it is 0.
        float left = Math.max(0f, Math.min(1f, (end - now) / (float) (end - start)));
        canvas.drawRect(0, 0, getWidth() * left, getHeight(), paint);
        // Keeps redrawing on each animation frame until the end time, then the loop stops with the
        // bar empty.
        if (animated && now < end) {
            postInvalidateOnAnimation();
        }
    }
}

/*
 * A custom view that draws a half-transparent track, a centred label and a square thumb as tall as
 * the view. Touch events move the thumb along the track. Releasing it at 90% or more of the way
 * resets it, then calls performClick and the slide action. The thumb returns to the start on every
 * release or cancel, whether or not the slide finished.
 */
package com.lanviren.taxi.newdriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A track whose thumb, dragged to the end, runs the action. */
public class SlideToActionView extends View {
    /**
     * Fraction of the way the thumb must reach. A 500×100 view has 400 px of way, so the thumb
     * must be at 360 px or more.
     */
    private static final float DONE = 0.9f;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Runnable action;
    private float offset;
    private boolean dragging;

    public SlideToActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setColor(Color.DKGRAY);
    }

    public void setColor(int color) {
        thumb.setColor(color);
        track.setColor(color);
        // The track uses the same colour at alpha 128, about half opacity, so the thumb stands out
        // against it.
        track.setAlpha(128);
        invalidate();
    }

    public void setText(String text) {
        // Null becomes empty text, which is also used as the accessibility description.
        this.text = text == null ? "" : text;
        setContentDescription(this.text);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setOnSlideListener(Runnable action) {
        this.action = action;
    }

    public void reset() {
        offset = 0;
        dragging = false;
        invalidate();
    }

    private float thumbSize() {
        return getHeight();
    }

    private float way() {
        // Never negative: a view narrower than it is tall gives zero way, and then no slide can
        // finish.
        return Math.max(0, getWidth() - thumbSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the touch lands on the thumb or to its left. Returning
                // false otherwise means this view receives no later events of that gesture.
                dragging = event.getX() <= offset + thumbSize();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Centres the thumb under the finger, clamped to the track. A touch at x 250
                    // on the 500×100 view puts the thumb at 200.
                    offset = Math.max(0, Math.min(way(), event.getX() - thumbSize() / 2));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                // Worked out before reset, which zeroes offset.
                boolean done = dragging && way() > 0 && offset >= way() * DONE;
                reset();
                if (done) {
                    // performClick comes first, so click listeners and accessibility see the
                    // completed slide.
                    performClick();
                }
                if (done && action != null) {
                    action.run();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // Subtracting half of ascent plus descent centres the glyphs vertically rather than the
        // baseline.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (label.ascent() + label.descent()) / 2, label);
        // Drawn last, so the thumb covers the label where they overlap.
        canvas.drawRect(offset, 0, offset + thumbSize(), getHeight(), thumb);
    }
}

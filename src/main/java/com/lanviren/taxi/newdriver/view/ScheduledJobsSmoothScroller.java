/*
 * A linear smooth scroller for the scheduled jobs list. It takes its direction from the layout
 * manager and stops with the target's top edge at the top of the list.
 */
package com.lanviren.taxi.newdriver.view;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scrolls the scheduled jobs smoothly until the target row is at the top of the list. */
public final class ScheduledJobsSmoothScroller extends LinearSmoothScroller {
    private final LinearLayoutManager layoutManager;

    public ScheduledJobsSmoothScroller(Context context, LinearLayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Delegated so the scroller knows which way to move before the target row has been laid
        // out.
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}

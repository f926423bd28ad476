/*
 * Wraps the scheduled-job TimeLine view, found by its id in the given activity, as a
 * TimeLineContract for the presenter.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import com.lanviren.taxi.newdriver.widget.TimeLine;

import contract.TimeLineContract;

import holder.ViewWrapper;

import taxi222.driver.R;

public final class TimeLineHolder
extends ViewWrapper<TimeLine> implements TimeLineContract {
    public TimeLineHolder(Activity activity) {
        super(activity, R.id.driver_scheduled_job_time_line);
    }

    @Override
    public final void setVisible(boolean visible) {
        // INVISIBLE keeps the time line's space in the layout while it is hidden.
        this.view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void start(long startTime, long endTime) {
        this.view.start(startTime, endTime, true);
    }

    @Override
    public final void stop() {
        this.view.stop();
    }
}

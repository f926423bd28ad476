/*
 * Wraps the TimeLine view bound from the given activity under the accept-time-line id, and exposes
 * it through TimeLineContract so callers can show, hide, start and stop it without touching the
 * widget.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import com.lanviren.taxi.newdriver.widget.TimeLine;

import contract.TimeLineContract;

import taxi222.driver.R;

import holder.ViewWrapper;

public final class AcceptTimeLine extends ViewWrapper<TimeLine> implements TimeLineContract {

    public AcceptTimeLine(Activity activity) {
        super(activity, R.id.driver_instant_offer_accept_time_line);
    }

    @Override
    public final void setVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the line's space in the layout, so hiding it does not
        // shift neighbouring views.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void start(long startTime, long endTime) {
        view.start(startTime, endTime, true);
    }

    @Override
    public final void stop() {
        view.stop();
    }
}

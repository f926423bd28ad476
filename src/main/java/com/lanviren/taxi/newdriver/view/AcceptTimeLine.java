package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import com.lanviren.taxi.newdriver.widget.TimeLine;

import taxi222.driver.R;

import vj.ViewWrapper;

public final class AcceptTimeLine extends ViewWrapper<TimeLine> {

    public AcceptTimeLine(Activity activity) {
        super(activity, R.id.driver_instant_offer_accept_time_line);
    }

    @Override
    public final void setVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the timeline's space, so hiding it doesn't shift nearby
        // views.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}

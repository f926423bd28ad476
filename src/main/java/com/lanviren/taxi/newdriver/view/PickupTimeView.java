/*
 * Binds the pickup time text and extends setVisible, so the wrapping container that the activity
 * passes in is shown or hidden together with the text.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import binding.TextBinding;

import taxi222.driver.R;

public final class PickupTimeView extends TextBinding {
    public final View container;

    public PickupTimeView(Activity activity, View container) {
        super(activity, R.id.driver_on_the_way_pickup_time);
        this.container = container;
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        // Kept in step with the text's own visibility.
        this.container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

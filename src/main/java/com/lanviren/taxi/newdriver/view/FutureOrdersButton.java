/*
 * Toggle for the future-orders-when-offline view, shown by switching its background between green
 * and gray circles.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import taxi222.driver.R;

import binding.ToggleBinding;

public final class FutureOrdersButton extends ToggleBinding<View> {

    public FutureOrdersButton(Activity activity) {
        super(activity, R.id.main_get_future_orders_when_offline);
    }

    @Override
    public final void updateView() {
        boundView.setBackgroundResource(checked ? R.drawable.circle_green : R.drawable.circle_gray);
    }
}

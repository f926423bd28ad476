/*
 * Map toggle for showing other drivers. Clicks on the given button view run the stored callback
 * through an ActionRunnable, and the view is hidden with GONE.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.function.Consumer;

import taxi222.driver.R;

import actions.ActionRunnable;

import clicks.ClickAdapter;

import binding.ToggleBinding;

public final class DriversButton extends ToggleBinding<View> {
    public final View button;

    public DriversButton(Activity activity, View button) {
        super(activity, R.id.main_show_drivers_button);
        this.button = button;
    }

    @Override
    public final void setOnToggleListener(Consumer<Boolean> listener) {
        callback = listener;
        button.setOnClickListener(new ClickAdapter(new ActionRunnable(this, 21)));
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void updateView() {
        ((ImageView) boundView).setImageResource(checked ? R.drawable.ic_cars_on : R.drawable.ic_cars_off);
    }
}

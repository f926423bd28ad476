/*
 * Binds the payment status screen's rate button. Hiding it uses INVISIBLE rather than GONE, so the
 * button keeps its space in the layout.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import binding.ButtonBinding;

import taxi222.driver.R;

public final class StatusRateButton extends ButtonBinding<Button> {
	public StatusRateButton(Activity activity) {
		super(activity, R.id.driver_payment_status_button_rate);
	}

	@Override
	public final void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}

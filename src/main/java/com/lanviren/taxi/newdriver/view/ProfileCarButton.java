/*
 * Binds the profile car button by its id, but sends setValue text to a separate label TextView
 * supplied by the caller.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import binding.ButtonBinding;

import taxi222.driver.R;

public final class ProfileCarButton extends ButtonBinding {
	public final TextView textView;

	public ProfileCarButton(Activity activity, TextView textView) {
		super(activity, R.id.profile_car_button);
		this.textView = textView;
	}

	@Override
	public final void setValue(String text) {
		this.textView.setText(text);
	}
}

/*
 * Button binding on the working radius button whose setValue writes the text into a separate hint
 * TextView instead of the bound button.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import taxi222.driver.R;

import binding.ButtonBinding;

public final class WorkingRadiusHint extends ButtonBinding<View> {

    public final TextView hintView;

    public WorkingRadiusHint(Activity activity, TextView hintView) {
        super(activity, R.id.main_working_radius_button);
        this.hintView = hintView;
    }

    @Override
    public final void setValue(String text) {
        hintView.setText(text);
    }
}

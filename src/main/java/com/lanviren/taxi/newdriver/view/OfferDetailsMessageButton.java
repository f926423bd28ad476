/*
 * The offer details message button, bound by id from the activity, with setValue redirected to the
 * given text view.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import binding.ButtonBinding;

import taxi222.driver.R;

/**
 * The clickable view and the label view are different, so setValue writes to the label view.
 */
public final class OfferDetailsMessageButton
extends ButtonBinding {
    public final TextView buttonText;

    public OfferDetailsMessageButton(Activity activity, TextView textView) {
        super(activity, R.id.driver_offer_details_message_button);
        this.buttonText = textView;
    }

    @Override
    public final void setValue(String value) {
        // Only the label view changes here; enabled state, visibility and the click are left to
        // the superclass.
        this.buttonText.setText(value);
    }
}

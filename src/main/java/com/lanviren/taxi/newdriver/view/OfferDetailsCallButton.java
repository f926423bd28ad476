/*
 * A call button binding whose clickable view the superclass takes by id from the activity, while
 * its label goes to a separate text view.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import binding.ButtonBinding;

import taxi222.driver.R;

/**
 * Button binding whose label is set on a separate text view rather than on the button view itself.
 */
public final class OfferDetailsCallButton
extends ButtonBinding {
    public final TextView buttonText;

    public OfferDetailsCallButton(Activity activity, TextView buttonText) {
        super(activity, R.id.driver_offer_details_call_button);
        this.buttonText = buttonText;
    }

    @Override
    public final void setValue(String value) {
        // Final, and writes only to buttonText, never to the button view.
        this.buttonText.setText(value);
    }
}

/*
 * Binds the message button by resource id and sends setValue text to a separate label TextView
 * given in the constructor, without calling the base setValue.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import binding.ButtonBinding;

import taxi222.driver.R;

public final class MessageButton extends ButtonBinding {
    public final TextView textView;

    public MessageButton(Activity activity, TextView textView) {
        super(activity, R.id.driver_on_the_way_message_button);
        this.textView = textView;
    }

    @Override
    public final void setValue(String text) {
        this.textView.setText(text);
    }
}

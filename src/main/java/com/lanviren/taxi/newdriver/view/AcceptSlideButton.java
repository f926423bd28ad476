/*
 * Binds a SlideToActionView as a button. The text becomes the slider label and the click action
 * becomes its slide listener, so a completed slide counts as the click.
 */
package com.lanviren.taxi.newdriver.view;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import binding.ButtonBinding;

/** A slide-to-act control as a button: its label, and the action a full slide runs. */
public final class AcceptSlideButton extends ButtonBinding<SlideToActionView> {

    public AcceptSlideButton(SlideToActionView view) {
        super(view);
    }

    @Override
    public void setValue(String text) {
        view.setText(text);
    }

    @Override
    public void setOnClick(Runnable action) {
        view.setOnSlideListener(action);
    }
}

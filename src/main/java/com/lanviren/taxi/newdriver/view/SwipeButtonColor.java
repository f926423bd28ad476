/*
 * Colours the slide-to-action view from the toggle's checked state, using primary_color when
 * checked and red otherwise. The empty setEnabled override means enable calls never reach the base
 * binding.
 */
package com.lanviren.taxi.newdriver.view;

import androidx.core.content.ContextCompat;

import binding.ToggleBinding;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import taxi222.driver.R;

public final class SwipeButtonColor extends ToggleBinding<SlideToActionView> {
    public SwipeButtonColor(SlideToActionView slideToActionView) {
        super(slideToActionView);
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void updateView() {
        this.boundView.setColor(ContextCompat.getColor(this.boundView.getContext(), this.checked ? R.color.primary_color : R.color.red));
    }
}

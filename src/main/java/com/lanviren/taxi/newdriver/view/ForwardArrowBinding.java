/*
 * Adapts a TextView to HeaderContract so that setVisible shows or hides a forward-arrow drawable
 * on its right with 10dp padding. setText and setEnabled do nothing.
 */
package com.lanviren.taxi.newdriver.view;

import android.widget.TextView;

import contract.HeaderContract;

import taxi222.driver.R;

import y2.DensityUtils;

public final class ForwardArrowBinding implements HeaderContract {
    public final TextView textView;

    public ForwardArrowBinding(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void setText(String text) {
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void setVisible(boolean visible) {
        // A resource id of 0 removes the drawable on that side.
        this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.ic_forward_arrow_a : 0, 0);
        this.textView.setCompoundDrawablePadding(visible ? DensityUtils.dpToPx(this.textView.getContext(), 10.0f) : 0);
    }
}

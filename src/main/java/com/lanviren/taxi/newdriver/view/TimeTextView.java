/*
 * Binds the driver_on_the_way_time text and maps the status ordinal to a style: 0 or 1 gives the
 * black accent, 2 gives the red accent, and any other ordinal returns 0. Reordering the Status
 * constants would change which style is used.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;

import binding.StyledTextHolderBase;

import contract.StatusComponent;

import taxi222.driver.R;

public final class TimeTextView extends StyledTextHolderBase {
    public TimeTextView(Activity activity) {
        super(activity, R.id.driver_on_the_way_time);
    }

    @Override
    public final int textStyleFor(StatusComponent.Status status) {
        int ordinal = status.ordinal();
        if (ordinal == 0 || ordinal == 1) {
            return R.style.style_text_black_text_accent;
        }
        if (ordinal != 2) {
            return 0;
        }
        return R.style.style_text_red_text_accent;
    }
}

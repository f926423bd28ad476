/*
 * Binds the driver_on_the_way_money text and picks its style from the status ordinal: 0 or 1 gives
 * the black accent style, 2 gives the red accent style, and any other ordinal returns 0. The
 * styles follow the Status declaration order.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import binding.StyledTextHolderBase;

import contract.StatusComponent;

import taxi222.driver.R;

public final class MoneyView extends StyledTextHolderBase {
    public final View container;

    public MoneyView(Activity activity, View container) {
        super(activity, R.id.driver_on_the_way_money);
        this.container = container;
    }

    @Override
    public final void setVisible(boolean visible) {
        // Does not call super, so only the container changes.
        this.container.setVisibility(visible ? View.VISIBLE : View.GONE);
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

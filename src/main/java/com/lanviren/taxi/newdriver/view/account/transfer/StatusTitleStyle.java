/*
 * Chooses the credit transfer title's text style from the status ordinal: 0 and 1 map to the large
 * green style, 2 maps to the large red style, and any other ordinal maps to 0.
 */
package com.lanviren.taxi.newdriver.view.account.transfer;

import android.app.Activity;

import contract.StatusComponent;

import taxi222.driver.R;

import binding.StyledTextHolderBase;

public final class StatusTitleStyle extends StyledTextHolderBase {

    /**
     * Binds to the status title text view in the given activity's current layout.
     */
    public StatusTitleStyle(Activity activity) {
        super(activity, R.id.credit_transfer_status_title_text);
    }

    @Override
    public final int textStyleFor(StatusComponent.Status status) {
        // The first two statuses are shown in green, the third in red.
        switch (status.ordinal()) {
            case 0:
            case 1:
                return R.style.style_text_large_green_deprecated;
            case 2:
                return R.style.style_text_large_red_deprecated;
            default:
                return 0;
        }
    }
}

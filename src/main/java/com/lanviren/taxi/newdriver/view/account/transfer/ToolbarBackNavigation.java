/*
 * Back navigation tied to a toolbar, where showing or hiding the button means setting or clearing
 * the toolbar's navigation icon.
 */
package com.lanviren.taxi.newdriver.view.account.transfer;

import androidx.appcompat.widget.Toolbar;

import taxi222.driver.R;

import binding.BackButtonNavigation;

public final class ToolbarBackNavigation extends BackButtonNavigation {

    public final Toolbar toolbar;

    public ToolbarBackNavigation(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void setVisible(boolean isVisible) {
        // With a null toolbar, setVisible does nothing.
        if (toolbar != null) {
            if (isVisible) {
                toolbar.setNavigationIcon(R.drawable.ic_header_back_arrow_white);
            } else {
                // Clearing the icon removes the arrow from the toolbar.
                toolbar.setNavigationIcon(null);
            }
        }
    }
}

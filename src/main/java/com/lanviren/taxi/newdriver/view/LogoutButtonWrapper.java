/*
 * Decorates another button contract and passes every call through unchanged, except that
 * setVisible also sets the activity's backAllowed flag.
 */
package com.lanviren.taxi.newdriver.view;

import contract.ButtonContract;

/** The company picker's way back: while it shows, the back key closes the screen; else it logs out. */
public final class LogoutButtonWrapper implements ButtonContract {
    private final ButtonContract base;
    private final SelectCompanyActivity activity;

    public LogoutButtonWrapper(ButtonContract base, SelectCompanyActivity activity) {
        this.base = base;
        this.activity = activity;
    }

    @Override
    public void setValue(String text) {
        base.setValue(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        base.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        base.setVisible(visible);
        // Until setVisible is first called, backAllowed keeps whatever value the activity gives
        // it.
        activity.backAllowed = visible;
    }

    @Override
    public void setOnClick(Runnable action) {
        base.setOnClick(action);
    }
}

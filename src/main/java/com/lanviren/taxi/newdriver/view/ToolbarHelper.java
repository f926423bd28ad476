/*
 * Presents the toolbar's navigation icon through the button contract. The text becomes its
 * accessibility description, and visibility swaps the stored icon in or out. The click action is
 * kept until onNavigationClicked runs it.
 */
package com.lanviren.taxi.newdriver.view;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import contract.ButtonContract;

/** The toolbar's navigation icon as a button: shown or hidden, and what a tap on it does. */
public final class ToolbarHelper implements ButtonContract {
    private final ActionBar actionBar;
    private final Toolbar toolbar;
    private final Drawable navigationIcon;
    private Runnable action;

    public ToolbarHelper(ActionBar actionBar, Toolbar toolbar, Drawable navigationIcon) {
        this.actionBar = actionBar;
        this.toolbar = toolbar;
        this.navigationIcon = navigationIcon;
    }

    @Override
    public void setValue(String text) {
        toolbar.setNavigationContentDescription(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The action bar may be null, in which case enabling does nothing.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        toolbar.setNavigationIcon(visible ? navigationIcon : null);
    }

    @Override
    public void setOnClick(Runnable action) {
        this.action = action;
    }

    /**
     * Nothing here listens to the toolbar, so the owning screen calls this on a navigation tap;
     * with no action set, the tap is ignored.
     */
    public void onNavigationClicked() {
        if (action != null) {
            action.run();
        }
    }
}

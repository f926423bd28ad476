/*
 * Implements the sheet contract over a plain view, where only visibility and the click have any
 * effect.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import clicks.ClickAdapter;
import contract.SheetContract;

/** The scheduled jobs card at the bottom of the main screen; it stays in place, so expand and collapse do nothing. */
public final class ScheduledSheet implements SheetContract {
    public final View view;

    public ScheduledSheet(View view) {
        this.view = view;
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void expand() {
    }

    @Override
    public void collapse() {
    }

    @Override
    public void setOnClick(Runnable action) {
        // A null action removes the listener instead of wrapping null.
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

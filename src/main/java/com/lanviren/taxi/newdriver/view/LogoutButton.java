/*
 * A toolbar text button binding that also hands its action to the activity's back handling.
 */
package com.lanviren.taxi.newdriver.view;

import android.widget.TextView;

import binding.ButtonBinding;

/** The company picker's toolbar button that logs out; the back key runs its action too. */
public final class LogoutButton extends ButtonBinding<TextView> {
    private final SelectCompanyActivity activity;

    public LogoutButton(TextView view, SelectCompanyActivity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void setOnClick(Runnable action) {
        super.setOnClick(action);
        // The action is stored on the activity as well, so each new action replaces what both the
        // tap and the back key run.
        activity.backAction = action;
    }
}

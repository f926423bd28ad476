/*
 * Sets the status switch on for index 1 and off for any other index, so a tap on a label beside it
 * picks that state.
 */
package mainscreen;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/** A tap on a label beside the status switch turns the switch: 0 the "off" label, 1 the "on" label. */
public final class ClickListener implements View.OnClickListener {
    public final SwitchCompat statusSwitch;
    public final int index;

    public ClickListener(SwitchCompat statusSwitch, int index) {
        this.statusSwitch = statusSwitch;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Setting the state the switch already has changes nothing and doesn't fire its change
        // listener, so repeated taps are no-ops.
        statusSwitch.setChecked(index == 1);
    }
}

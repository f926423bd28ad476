/*
 * Wires a toggle binding to switchView. Driver taps reach the listener through a CheckedListener,
 * while updateView writes the bound checked value without reporting it back.
 */
package com.lanviren.taxi.newdriver.view;

import androidx.appcompat.widget.SwitchCompat;

import java.util.function.Consumer;

import binding.ToggleBinding;
import contract.SwitchContract;
import mainscreen.CheckedListener;

/** A channel row's switch: set by the presenter without telling the listener; the driver's turns are told. */
public final class ChannelSwitchBinding extends ToggleBinding<SwitchCompat> implements SwitchContract {
    public final SwitchCompat switchView;
    public CheckedListener checkListener;

    public ChannelSwitchBinding(SwitchCompat view, SwitchCompat switchView) {
        super(view);
        this.switchView = switchView;
    }

    @Override
    public void setOnToggleListener(Consumer<Boolean> listener) {
        callback = listener;
        // A null listener also removes the switch's change listener.
        checkListener = listener == null ? null : new CheckedListener(this, listener);
        switchView.setOnCheckedChangeListener(checkListener);
    }

    @Override
    public void updateView() {
        // Detaching first keeps a programmatic change from firing the listener and echoing the
        // presenter's own value back to it.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(checkListener);
    }
}

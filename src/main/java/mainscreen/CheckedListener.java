/*
 * On each switch change, stores the new state in the binding's checked field first and then tells
 * the listener, if there is one, so the listener sees an up-to-date binding. A null listener only
 * updates the binding.
 */
package mainscreen;

import android.widget.CompoundButton;

import java.util.function.Consumer;

import binding.ToggleBinding;

/** The driver turned a switch: its binding takes the state and the listener hears it. */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ToggleBinding<?> binding;
    public final Consumer<Boolean> listener;

    public CheckedListener(ToggleBinding<?> binding, Consumer<Boolean> listener) {
        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        binding.checked = isChecked;
        if (listener != null) {
            listener.accept(isChecked);
        }
    }
}

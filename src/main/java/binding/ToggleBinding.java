/*
 * An on/off control whose state is kept in checked and drawn by the subclass's updateView.
 * setValue changes the state without telling anyone, while a tap, through toggle, flips it,
 * redraws and tells callback. The click listener exists only while a toggle listener is set.
 */
package binding;

import android.app.Activity;
import android.view.View;

import java.util.function.Consumer;

import clicks.ClickAdapter;
import contract.ToggleContract;

/** An on/off control: setValue redraws it with updateView; a tap toggles it and tells {@code callback}. */
public abstract class ToggleBinding<V extends View> implements ToggleContract {
    public final V boundView;
    public boolean checked;
    public Consumer<Boolean> callback;

    public ToggleBinding(V view) {
        boundView = view;
    }

    public ToggleBinding(Activity activity, int id) {
        this(activity.<V>findViewById(id));
    }

    public ToggleBinding(View parent, int id) {
        this(parent.<V>findViewById(id));
    }

    public abstract void updateView();

    @Override
    public void setValue(Boolean value) {
        // A null Boolean cannot be unboxed and throws NullPointerException.
        checked = value;
        updateView();
    }

    @Override
    public void setVisible(boolean visible) {
        boundView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        boundView.setEnabled(enabled);
    }

    @Override
    public void setOnToggleListener(Consumer<Boolean> listener) {
        callback = listener;
        // Clearing the listener also removes the click handler, so taps stop flipping the control.
        boundView.setOnClickListener(listener == null ? null : new ClickAdapter(this::toggle));
    }

    public void toggle() {
        checked = !checked;
        updateView();
        if (callback != null) {
            // Gets the state after the flip: tapping an unchecked control reports true.
            callback.accept(checked);
        }
    }
}

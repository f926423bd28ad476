package binding;

import android.app.Activity;
import android.view.View;

import java.util.function.Consumer;

import contract.ToggleContract;

/** An on/off state shown by a view: updateView draws {@code checked}; the listener hears the driver's changes. */
public abstract class ToggleBinding<V extends View> implements ToggleContract {
    public final V view;
    public boolean checked;
    public Consumer<Boolean> listener;

    public ToggleBinding(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    public ToggleBinding(View parent, int id) {
        this.view = parent.findViewById(id);
    }

    public abstract void updateView();

    @Override
    public void setValue(Boolean value) {
        checked = value != null && value;
        updateView();
    }

    @Override
    public void setListener(Consumer<Boolean> listener) {
        this.listener = listener;
    }
}

package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import clicks.ClickAdapter;
import contract.ButtonContract;

/** A clickable view of the layout; a click runs the presenter's action. */
public class ButtonBinding<V extends View> implements ButtonContract {
    public final V view;

    public ButtonBinding(V view) {
        this.view = view;
    }

    public ButtonBinding(Activity activity, int id) {
        this(activity.<V>findViewById(id));
    }

    public ButtonBinding(View parent, int id) {
        this(parent.<V>findViewById(id));
    }

    /** The label, for a button that shows its own text. */
    @Override
    public void setValue(String value) {
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setOnClick(Runnable action) {
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

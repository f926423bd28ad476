/*
 * Wraps one view found by id and drives it through the button contract.
 */
package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import clicks.ClickAdapter;
import contract.ButtonContract;

/** A button of a layout: a label (when the view shows text), visibility, enabled state and a tap action. */
public class ButtonBinding<V extends View> implements ButtonContract {
    public final V view;

    public ButtonBinding(Activity activity, int id) {
        // The cast to V is unchecked, so a view of the wrong type fails only where it is used as
        // V.
        this(activity.<V>findViewById(id));
    }

    public ButtonBinding(View parent, int id) {
        this(parent.<V>findViewById(id));
    }

    public ButtonBinding(V view) {
        this.view = view;
    }

    @Override
    public void setValue(String text) {
        // Views that are not TextViews, such as an ImageView, get no label.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes up no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setOnClick(Runnable action) {
        // null clears the listener; any other action is wrapped in a ClickAdapter.
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

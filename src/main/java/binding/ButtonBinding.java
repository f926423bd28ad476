package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import clicks.ClickAdapter;
import contract.ButtonContract;

/** A button view behind its contract; a label goes to it when it is a text view. */
public class ButtonBinding<V extends View> implements ButtonContract {
    public final V view;

    public ButtonBinding(V view) {
        this.view = view;
    }

    public ButtonBinding(Activity activity, int viewId) {
        this(activity.<V>findViewById(viewId));
    }

    @Override
    public void setValue(String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClick(Runnable action) {
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

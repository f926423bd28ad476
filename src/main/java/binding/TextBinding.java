package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.TextContract;

/** A text view behind its contract. */
public class TextBinding<V extends TextView> implements TextContract {
    public final V view;

    public TextBinding(V view) {
        this.view = view;
    }

    public TextBinding(Activity activity, int viewId) {
        this(activity.<V>findViewById(viewId));
    }

    @Override
    public void setHint(String hint) {
        view.setHint(hint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setValue(Object value) {
        view.setText(value == null ? null : value.toString());
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

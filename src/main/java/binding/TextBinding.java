/*
 * Wraps a TextView, found in an activity or parent view or passed in directly, that a presenter
 * fills with text, hint, enabled state and visibility. Typing is reported only when the view is an
 * EditText: the first setTextListener call wraps it in an EditTextHolder, which then receives the
 * listener.
 */
package binding;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Consumer;

import contract.TextContract;

/** A text view of a layout that the presenter fills; when it is an edit field, typing goes to the text listener. */
public class TextBinding<V extends TextView> implements TextContract<String> {
    public final V view;
    /**
     * Created on first need and kept, so later calls only swap textListener instead of wrapping
     * the field again.
     */
    private EditTextHolder typing;

    public TextBinding(Activity activity, int id) {
        this(activity.<V>findViewById(id));
    }

    public TextBinding(View parent, int id) {
        this(parent.<V>findViewById(id));
    }

    public TextBinding(V view) {
        this.view = view;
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
    public void setValue(String value) {
        view.setText(value);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextListener(Consumer<String> listener) {
        if (typing == null && view instanceof EditText) {
            typing = new EditTextHolder((EditText) view);
        }
        // For a plain TextView typing stays null and the listener is ignored.
        if (typing != null) {
            typing.textListener = listener;
        }
    }
}

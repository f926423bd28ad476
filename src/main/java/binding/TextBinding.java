package binding;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Consumer;

import contract.TextContract;

/** A text of a screen; when the view is an edit field, the driver's typing goes to the text listener. */
public class TextBinding<V extends TextView> implements TextContract {
    public final V view;
    private EditTextHolder typing;

    public TextBinding(Activity activity, int id) {
        this(activity.<V>findViewById(id));
    }

    public TextBinding(V view) {
        this.view = view;
    }

    @Override
    public void setValue(Object value) {
        setValue(value == null ? null : value.toString());
    }

    public void setValue(String value) {
        view.setText(value);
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
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextListener(Consumer<String> listener) {
        if (typing == null && view instanceof EditText) {
            typing = new EditTextHolder((EditText) view);
        }
        if (typing != null) {
            typing.textListener = listener;
        }
    }
}

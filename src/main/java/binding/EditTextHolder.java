package binding;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.function.Consumer;

import input.InputUtils;
import text.SimpleTextWatcher;

/** An edit field: its text, its state, and a listener told of each change of the text. */
public class EditTextHolder {
    public final EditText view;
    public Consumer<String> textListener;

    public EditTextHolder(EditText view) {
        this.view = view;
        view.addTextChangedListener(new SimpleTextWatcher(0) {
            @Override
            public void afterTextChanged(Editable s) {
                if (textListener != null) {
                    textListener.accept(s.toString());
                }
            }
        });
    }

    public void setValue(String value) {
        view.setText(value);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public void setHint(String hint) {
        view.setHint(hint);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Focuses the field with the cursor after its text. */
    public void focus() {
        InputUtils.focus(view);
    }
}

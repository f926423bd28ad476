/*
 * Wraps an EditText for the notes-field contract: its value, hint, enabled state and visibility,
 * plus one listener that is given the whole text after each change.
 */
package binding;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.function.Consumer;

import input.InputUtils;
import text.SimpleTextWatcher;
import contract.NotesFieldProvider;

/** An edit field: its text, its state, and a listener told of each change of the text. */
public class EditTextHolder implements NotesFieldProvider {
    public final EditText view;
    /**
     * Only one listener at a time: setting another replaces it, and null stops notifications.
     */
    public Consumer<String> textListener;

    public EditTextHolder(Activity activity, int id) {
        this((EditText) activity.findViewById(id));
    }

    public EditTextHolder(EditText view) {
        this.view = view;
        view.addTextChangedListener(new SimpleTextWatcher(0) {
            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at each change, so one set after construction still gets
                // later changes; setValue's setText also fires this watcher, so values set in code
                // reach the listener too.
                if (textListener != null) {
                    textListener.accept(s.toString());
                }
            }
        });
    }

    @Override
    public void setValue(String value) {
        view.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setHint(String hint) {
        view.setHint(hint);
    }

    @Override
    public String getValue() {
        return view.getText().toString();
    }

    @Override
    public void setTextListener(Consumer<String> listener) {
        textListener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void focus() {
        InputUtils.focus(view);
    }

    public void markInvalid() {
        // Only moves focus to the field; nothing else marks it as invalid.
        view.requestFocus();
    }
}

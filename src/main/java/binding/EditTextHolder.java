package binding;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.function.Consumer;

import contract.NotesFieldProvider;

/** An edit field: its text, its state, and a listener told of each change of the text. */
public class EditTextHolder implements NotesFieldProvider {
    public final EditText view;
    public Consumer<String> textListener;

    public EditTextHolder(Activity activity, int id) {
        this((EditText) activity.findViewById(id));
    }

    public EditTextHolder(EditText view) {
        this.view = view;
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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
    public void setTextListener(Consumer<String> listener) {
        textListener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Points the driver at a field that must be filled: it takes the focus. */
    public void markInvalid() {
        view.requestFocus();
    }
}

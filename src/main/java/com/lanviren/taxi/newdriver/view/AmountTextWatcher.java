/*
 * Binds an amount field through the button binding. setOnClick stores an action, and the field's
 * text listener runs it after every edit.
 */
package com.lanviren.taxi.newdriver.view;

import android.text.Editable;
import android.widget.EditText;

import binding.ButtonBinding;
import text.SimpleTextWatcher;

/** Watches an amount field as a button: its action runs each time the typed amount changes. */
public final class AmountTextWatcher extends ButtonBinding<EditText> {
    private Runnable action;

    public AmountTextWatcher(EditText view) {
        super(view);
        view.addTextChangedListener(new SimpleTextWatcher(0) {
            @Override
            public void afterTextChanged(Editable s) {
                // The action field is read at each change, so edits made before setOnClick do
                // nothing, and a later setOnClick replaces the action.
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    @Override
    public void setOnClick(Runnable action) {
        this.action = action;
    }
}

/*
 * Puts the cursor after the last character, which is index 0 on an empty field.
 */
package views;

import android.widget.EditText;

public final class EditTexts {
    private EditTexts() {
    }

    public static void moveCursorToEnd(EditText edit) {
        edit.setSelection(edit.getText().length());
    }
}

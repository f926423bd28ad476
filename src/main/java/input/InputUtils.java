/*
 * focus moves input focus to a field, then puts the cursor after its last character.
 */
package input;

import android.widget.EditText;

import views.EditTexts;

public final class InputUtils {
    private InputUtils() {
    }

    public static void focus(EditText edit) {
        edit.requestFocus();
        EditTexts.moveCursorToEnd(edit);
    }
}

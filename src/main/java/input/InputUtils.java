package input;

import android.widget.EditText;

import views.EditTexts;

public final class InputUtils {
    private InputUtils() {
    }

    /** Focuses the field with the cursor after its text. */
    public static void focus(EditText edit) {
        edit.requestFocus();
        EditTexts.moveCursorToEnd(edit);
    }
}

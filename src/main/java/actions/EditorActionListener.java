/*
 * One shared instance serves every field, since the listener keeps no state.
 */
package actions;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import helper.ActivityHelper;

/** The keyboard's Done on a text field closes the keyboard. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public static final EditorActionListener INSTANCE = new EditorActionListener();

    private EditorActionListener() {
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, android.view.KeyEvent event) {
        // Only Done in a field shown in an Activity is handled, because the Activity is needed to
        // hide the keyboard.
        if (actionId == EditorInfo.IME_ACTION_DONE && view.getContext() instanceof Activity) {
            ActivityHelper.hideKeyboard((Activity) view.getContext(), view);
            view.clearFocus();
            // True consumes the action; false in every other case leaves it to the field's default
            // handling.
            return true;
        }
        return false;
    }
}

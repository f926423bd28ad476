/*
 * Holds any view found by id in an activity or a parent view, or passed in directly, and lets the
 * presenter show, hide or enable it and, when it is a TextView, set its text.
 */
package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.HeaderContract;
import contract.ProgressContract;

/** A progress bar, or any part of a layout that only shows or hides (a title also takes its text). */
public class ProgressBarHolder<V extends View> implements HeaderContract, ProgressContract {
    public final V view;

    public ProgressBarHolder(Activity activity, int id) {
        this(activity.<V>findViewById(id));
    }

    public ProgressBarHolder(View parent, int id) {
        this(parent.<V>findViewById(id));
    }

    public ProgressBarHolder(V view) {
        this.view = view;
    }

    @Override
    public void setVisible(boolean visible) {
        // Hidden means GONE, so the view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setText(String text) {
        // For a view that is not a TextView the text is dropped without error.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}

/*
 * Wraps any View so a presenter can show, hide or enable it; the Activity constructor looks the
 * view up by id as type V. Hidden means GONE.
 */
package holder;

import android.app.Activity;
import android.view.View;

/** A view of a screen that a presenter drives: shown or hidden, enabled or not. */
public class ViewWrapper<V extends View> {
    public final V view;

    public ViewWrapper(Activity activity, int id) {
        // An id missing from the layout gives a null view, which fails only on first use.
        this(activity.<V>findViewById(id));
    }

    public ViewWrapper(V view) {
        this.view = view;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}

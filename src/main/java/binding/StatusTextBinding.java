/*
 * Binds the activity's status_text view both as text and as a status component; the class is
 * abstract, so only subclasses are created.
 */
package binding;

import android.app.Activity;
import android.widget.TextView;

import contract.StatusComponent;
import taxi222.driver.R;

/** A screen's status line (the view status_text), coloured by its status. */
public abstract class StatusTextBinding<V extends TextView> extends TextBinding<V> implements StatusComponent {

    public StatusTextBinding(Activity activity) {
        super(activity, R.id.status_text);
    }
}

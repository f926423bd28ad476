package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.HeaderContract;
import contract.ProgressContract;
import holder.ViewWrapper;

/** A block of a screen shown or hidden by its presenter: a progress bar, a title, a container. */
public class ProgressBarHolder<V extends View> extends ViewWrapper<V> implements HeaderContract, ProgressContract {

    public ProgressBarHolder(Activity activity, int id) {
        super(activity, id);
    }

    public ProgressBarHolder(V view) {
        super(view);
    }

    /** Sets the text of a block that is a text view; other blocks have none. */
    @Override
    public void setText(String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}

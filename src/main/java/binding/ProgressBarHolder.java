package binding;

import android.app.Activity;
import android.view.View;

import contract.HeaderContract;

/** A view of a screen that its presenter shows or hides: a progress bar, a section, a list. */
public class ProgressBarHolder<V extends View> implements HeaderContract {
    public final V view;

    public ProgressBarHolder(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

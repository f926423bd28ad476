package binding;

import android.app.Activity;
import android.view.View;

import contract.HeaderContract;

/** A progress bar, or any block of the layout, that the presenter shows or hides. */
public class ProgressBarHolder<V extends View> implements HeaderContract {
    public final V view;

    public ProgressBarHolder(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    public ProgressBarHolder(View parent, int id) {
        this.view = parent.findViewById(id);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

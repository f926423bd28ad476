package binding;

import android.app.Activity;
import android.view.View;

import contract.HeaderContract;

/** A progress bar, or any part of a layout that only shows or hides. */
public class ProgressBarHolder implements HeaderContract {
    public final View view;

    public ProgressBarHolder(Activity activity, int id) {
        this(activity.findViewById(id));
    }

    public ProgressBarHolder(View view) {
        this.view = view;
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

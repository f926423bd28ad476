package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.HeaderContract;
import contract.ProgressContract;

/** A progress bar, or any part of a layout that only shows or hides (a title also takes its text). */
public class ProgressBarHolder implements HeaderContract, ProgressContract {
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

    @Override
    public void setText(String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}

package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.HeaderContract;

/** A view shown or hidden by the presenter, such as the toolbar's progress bar. */
public class ProgressBarHolder<V extends View> implements HeaderContract {
    public final V view;

    public ProgressBarHolder(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    @Override
    public void setText(String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.TextContract;

/** A text view of a screen, or of a list row, as a TextContract. */
public class TextBinding<V extends View> implements TextContract {
    public final V view;

    public TextBinding(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    public TextBinding(View parent, int id) {
        this.view = parent.findViewById(id);
    }

    @Override
    public void setValue(String value) {
        ((TextView) view).setText(value);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package binding;

import android.app.Activity;
import android.widget.TextView;

import contract.TextContract;
import holder.ViewWrapper;

/** A text view that a presenter fills. */
public class TextBinding<V extends TextView> extends ViewWrapper<V> implements TextContract {

    public TextBinding(Activity activity, int id) {
        super(activity, id);
    }

    public TextBinding(V view) {
        super(view);
    }

    @Override
    public void setValue(String value) {
        view.setText(value);
    }
}

package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.TextContract;

/** A text view of the layout, filled by the presenter. */
public class TextBinding<V extends TextView> implements TextContract {
    public final V view;

    public TextBinding(V view) {
        this.view = view;
    }

    public TextBinding(Activity activity, int id) {
        this(activity.<V>findViewById(id));
    }

    public TextBinding(View parent, int id) {
        this(parent.<V>findViewById(id));
    }

    @Override
    public void setValue(String value) {
        view.setText(value);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

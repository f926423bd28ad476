package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import clicks.ClickAdapter;
import contract.ButtonContract;

/** A view of the screen that acts as a button; a text view shows the label. */
public class ButtonBinding<V extends View> implements ButtonContract {
    public final V view;

    public ButtonBinding(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    @Override
    public void setValue(String text) {
        ((TextView) view).setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClick(Runnable action) {
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

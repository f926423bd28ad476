package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import clicks.ClickAdapter;
import contract.ButtonContract;
import holder.ViewWrapper;

/** A button: a label (when its view shows text), its state, and a click that runs the presenter's action. */
public class ButtonBinding<V extends View> extends ViewWrapper<V> implements ButtonContract {

    public ButtonBinding(Activity activity, int id) {
        super(activity, id);
    }

    public ButtonBinding(V view) {
        super(view);
    }

    @Override
    public void setValue(String label) {
        if (view instanceof TextView) {
            ((TextView) view).setText(label);
        }
    }

    @Override
    public void setOnClick(Runnable action) {
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

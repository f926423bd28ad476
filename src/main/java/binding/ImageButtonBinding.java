package binding;

import android.app.Activity;
import android.view.View;

import clicks.ClickAdapter;
import contract.ImageButtonContract;

/** An image button of a layout: visibility, enabled state and a tap action. */
public class ImageButtonBinding implements ImageButtonContract {
    public final View view;

    public ImageButtonBinding(Activity activity, int id) {
        view = activity.findViewById(id);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void setOnClick(Runnable action) {
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

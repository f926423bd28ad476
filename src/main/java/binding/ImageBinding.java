package binding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/** An image view of the screen. */
public class ImageBinding {
    public final ImageView view;

    public ImageBinding(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    public void setImage(int drawableRes) {
        view.setImageResource(drawableRes);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * An image view that a presenter fills by passing a drawable resource id as a plain object.
 */
package binding;

import android.app.Activity;
import android.widget.ImageView;

import holder.ViewWrapper;

/** An image that a presenter sets: the value is a drawable resource. */
public class ImageViewBinding<V extends ImageView> extends ViewWrapper<V> {

    public ImageViewBinding(Activity activity, int id) {
        super(activity, id);
    }

    public void setValue(Object value) {
        // The value must be a non-null Integer; anything else fails the cast or the unboxing.
        view.setImageResource((Integer) value);
    }
}

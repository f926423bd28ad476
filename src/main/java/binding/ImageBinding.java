/*
 * Wraps an ImageView found by id in the activity so a presenter can set its picture from a
 * resource id, a Bitmap or a Drawable, and show or hide it. As both an image and an icon contract,
 * setImage and setIcon do the same thing.
 */
package binding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import contract.IconContract;
import contract.ImageContract;

/** An image view of the screen that the presenter fills. */
public class ImageBinding<V extends ImageView> implements ImageContract, IconContract {
    public final V view;

    public ImageBinding(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    public void setImage(int drawableRes) {
        view.setImageResource(drawableRes);
    }

    @Override
    public void setValue(Object image) {
        // Anything that is not a Bitmap is cast to Drawable, so another type throws
        // ClassCastException, while null clears the picture.
        if (image instanceof Bitmap) {
            view.setImageBitmap((Bitmap) image);
        } else {
            view.setImageDrawable((Drawable) image);
        }
    }

    @Override
    public void setIcon(int drawableRes) {
        view.setImageResource(drawableRes);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

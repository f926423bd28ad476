/*
 * Binds an avatar view found by id to the photo contract: the presenter's Image goes straight to
 * the view, and a tap runs the action given to setOnClick.
 */
package binding;

import android.app.Activity;

import app.base.BaseAvatarView;
import clicks.ClickAdapter;
import contract.PhotoContract;
import images.Image;
import images.ImageSource;

/** A photo on a form, shown in an avatar view; a tap runs the action set. */
public class ImageHolder implements PhotoContract {
    public final BaseAvatarView view;

    public ImageHolder(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    @Override
    public void setValue(Image image) {
        view.setImage(image);
    }

    @Override
    public void setSource(ImageSource<?> source) {
    }

    @Override
    public void setOnClick(Runnable action) {
        // A null action removes the click listener, so the view stops reacting to taps; otherwise
        // the action is wrapped in a ClickAdapter.
        view.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}

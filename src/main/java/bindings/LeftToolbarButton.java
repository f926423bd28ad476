/*
 * Pairs an image binding with a presenter: setIcon and setVisible go to the image, and a tap calls
 * the presenter's onLeftToolbarButton.
 */
package bindings;

import android.widget.ImageView;

import binding.ImageBinding;
import contract.IconContract;
import presenter.Screen;

/** The icon button at the left of a screen's toolbar; a tap goes to the screen's presenter. */
public class LeftToolbarButton implements IconContract {
    private final ImageBinding<ImageView> image;

    public LeftToolbarButton(ImageBinding<ImageView> image, Screen.PresenterHolder<?> presenter) {
        this.image = image;
        // The cast runs on each tap, so a presenter that does not implement Listener throws
        // ClassCastException only when the button is tapped.
        image.view.setOnClickListener(view -> ((Listener) presenter).onLeftToolbarButton());
    }

    @Override
    public void setIcon(int drawableRes) {
        image.setImage(drawableRes);
    }

    @Override
    public void setVisible(boolean visible) {
        image.setVisible(visible);
    }

    public interface Listener {
        void onLeftToolbarButton();
    }
}

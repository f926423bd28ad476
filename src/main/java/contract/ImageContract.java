/*
 * Only setValue and setVisible must be implemented. Tap, hint, image request and enabled state
 * default to doing nothing, so an image that only shows need not implement them.
 */
package contract;

import images.ImageSource;

/** An image of a screen that its presenter fills; an image the driver may change also takes a tap. */
public interface ImageContract {

    void setValue(Object image);

    void setVisible(boolean visible);

    default void setOnClick(Runnable action) {
    }

    default void setHint(String hint) {
    }

    default void setImageRequest(ImageSource<?> request) {
    }

    default void setEnabled(boolean enabled) {
    }
}

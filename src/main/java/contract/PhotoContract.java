/*
 * A presenter sets the shown Image, the ImageSource a new one comes from, the tap action and the
 * enabled state.
 */
package contract;

import images.Image;
import images.ImageSource;

/** A photo on a form: the image, where a new one comes from, and what a tap does. */
public interface PhotoContract {

    void setValue(Image image);

    void setSource(ImageSource<?> source);

    void setOnClick(Runnable action);

    void setEnabled(boolean enabled);
}

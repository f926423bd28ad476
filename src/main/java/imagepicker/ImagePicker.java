/*
 * One call: pick takes a consumer that is handed the resulting Image.
 */
package imagepicker;

import java.util.function.Consumer;

import images.Image;

/** Lets the driver take a photo with the camera or pick one from the gallery. */
public interface ImagePicker {

    void pick(Consumer<Image> onPicked);
}

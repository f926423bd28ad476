package imagepicker;

import java.util.function.Consumer;

import images.Image;

/** Lets the driver take a photo with the camera or pick one from the gallery. */
public interface ImagePicker {

    /** Opens the camera or gallery; the photo taken or picked goes to the consumer. */
    void pick(Consumer<Image> onPicked);
}

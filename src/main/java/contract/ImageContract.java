package contract;

/** An image of a screen that its presenter fills. */
public interface ImageContract {

    /** The image: a Bitmap or a Drawable; null clears it. */
    void setValue(Object image);

    void setVisible(boolean visible);
}

package contract;

import images.ImageSource;

/** An image view: the image, what a tap does, its hint and state. */
public interface ImageContract {

    void setValue(Object value);

    void setOnClick(Runnable action);

    void setHint(String hint);

    void setImageRequest(ImageSource<?> request);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}

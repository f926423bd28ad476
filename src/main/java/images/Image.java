/*
 * Keeps raw image bytes; decode turns them into a Bitmap, and BitmapFactory returns null when it
 * cannot read them.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A photo as the server keeps it: the image file's bytes (JPEG or PNG). */
public final class Image {
    public final byte[] data;

    public Image(byte[] data) {
        this.data = data;
    }

    public Bitmap decode() {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}

/*
 * Wraps a Bitmap; toJpeg compresses it at quality 90 of 100 into a new byte array on every call.
 */
package images;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** An image the driver picked or took, scaled to fit the size asked for. */
public final class ImageResult {
    public final Bitmap bitmap;

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] toJpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}

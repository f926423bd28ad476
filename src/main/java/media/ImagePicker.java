/*
 * Static helpers that work in two halves. openCamera or openGallery starts another activity under
 * one of two request codes, and the activity passes whatever comes back in onActivityResult to
 * readResult. readResult returns null for any other request, a cancel, missing data or a failed
 * read. A camera result is the bitmap in the extras; a gallery result is decoded from its content
 * URI at a reduced sample size. Either one is then scaled down to fit maxWidth by maxHeight.
 */
package media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import images.ImageResult;

/** Takes an image with the device's camera or picks one from its gallery, and reads what comes back. */
public final class ImagePicker {
    /**
     * readResult uses these request codes to tell its own results apart, so they must differ from
     * any other code the activity starts activities with.
     */
    static final int CAMERA = 7301;
    static final int GALLERY = 7302;

    private ImagePicker() {
    }

    public static void openCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, GALLERY);
    }

    public static ImageResult readResult(int requestCode, int resultCode, Intent data, Activity activity,
                                         int sampleStep, int maxWidth, int maxHeight) {
        if ((requestCode != CAMERA && requestCode != GALLERY) || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Bitmap bitmap;
        if (requestCode == CAMERA) {
            // The capture intent is sent without an output URI, so the picture comes back as a
            // small bitmap under the "data" extra.
            bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        } else {
            bitmap = data.getData() == null ? null : decode(activity, data.getData(), sampleStep, maxWidth, maxHeight);
        }
        return bitmap == null ? null : new ImageResult(fit(bitmap, maxWidth, maxHeight));
    }

    private static Bitmap decode(Activity activity, Uri uri, int sampleStep, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image's dimensions into outWidth and outHeight and
            // allocates no pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Multiplies the sample size until both sides fit. A 4000×3000 image with limits
            // 1000×1000 and step 2 goes 1, 2, 4 and stops at 4, because 1000 and 750 no longer
            // exceed the limits.
            while (bounds.outWidth / options.inSampleSize > maxWidth
                    || bounds.outHeight / options.inSampleSize > maxHeight) {
                options.inSampleSize *= sampleStep;
            }
            // The stream is opened a second time because the bounds pass already consumed the
            // first one.
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The scale is capped at 1, so smaller images are never enlarged. For example, 1000×750
        // fitted into 800×800 gives min(0.8, 1.07) = 0.8, which is 800×600.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale == 1f) {
            return bitmap;
        }
        // Each side is kept at one pixel or more, so a very thin image still yields a valid
        // bitmap.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}

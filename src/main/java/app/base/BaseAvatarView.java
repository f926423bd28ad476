/*
 * A subclass supplies the image and progress views; setImage decodes the image, shows it or falls
 * back to the default, and photoCount records whether a photo shows, 1 or 0.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import images.Image;

/** A photo in a frame, or its default image while there is none; a progress view while busy. */
public abstract class BaseAvatarView extends FrameLayout {
    public boolean loading;
    public int photoCount;
    public int defaultImageResId;

    public BaseAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ImageView getImageView();

    public abstract View getProgressView();

    public void setBusy(boolean busy) {
        getProgressView().setVisibility(busy ? VISIBLE : GONE);
    }

    public void onStateChanged() {
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        // A new default shows only while there is no photo, so it never covers a decoded one.
        if (photoCount == 0) {
            getImageView().setImageResource(resId);
        }
    }

    public void setImage(Image image) {
        Bitmap bitmap = image == null ? null : image.decode();
        loading = false;
        photoCount = bitmap == null ? 0 : 1;
        if (bitmap != null) {
            getImageView().setImageBitmap(bitmap);
        } else if (defaultImageResId != 0) {
            getImageView().setImageResource(defaultImageResId);
        } else {
            getImageView().setImageDrawable(null);
        }
        // Subclasses hear every image change here.
        onStateChanged();
    }

    public void release() {
        // Dropping the drawable lets the view stop holding the bitmap.
        getImageView().setImageDrawable(null);
    }
}

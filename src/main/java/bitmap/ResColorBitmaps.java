/*
 * Renders a drawable resource, tinted with a colour resource, into a new ARGB_8888 bitmap at the
 * drawable's intrinsic size.
 */
package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ResColorBitmaps {
    private ResColorBitmaps() {
    }

    public static Bitmap create(Context context, int drawableId, int colorResId) {
        // mutate gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        // SRC_IN keeps the drawable's shape, its alpha, and fills it with the colour.
        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN));
        // A drawable without an intrinsic size reports -1; clamping to 1 keeps createBitmap from
        // rejecting the size and gives a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}

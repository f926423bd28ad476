package y2;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Density-independent pixels in pixels of the screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}

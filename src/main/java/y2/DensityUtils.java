package y2;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Density-independent pixels in the screen's pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}

package y2;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Density-independent pixels in the screen's pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

/*
 * Converts dp to pixels by the display density and rounds the result, so 16dp at density 1.5 gives
 * 24.
 */
package y2;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

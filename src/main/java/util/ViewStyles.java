/*
 * Applies a style resource's text attributes to a TextView through setTextAppearance(int), which
 * needs API level 23.
 */
package util;

import android.content.Context;
import android.widget.TextView;

/** Applies text styles to views at run time. */
public final class ViewStyles {
    private ViewStyles() {
    }

    public static void applyTextStyle(Context context, TextView view, int styleRes) {
        view.setTextAppearance(styleRes);
    }
}

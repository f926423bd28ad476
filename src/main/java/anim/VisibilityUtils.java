/*
 * Hidden means GONE, so the view also gives up its layout space.
 */
package anim;

import android.view.View;

public final class VisibilityUtils {
    private VisibilityUtils() {
    }

    public static void set(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

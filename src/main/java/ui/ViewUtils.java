/*
 * Small helpers for views.
 */
package ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes up no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setClickAction(View view, Function0<?> action) {
        // The action's return value is dropped, and the clicked view is not passed on.
        view.setOnClickListener(clicked -> action.invoke());
    }
}

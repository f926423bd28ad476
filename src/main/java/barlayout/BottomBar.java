/*
 * Adds a view to a coordinator layout at the bottom, full width and as tall as its content, and
 * removes it again.
 */
package barlayout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** A bar at the bottom of a screen's coordinator layout; {@code dismissOnAction}: its action button takes it away. */
public class BottomBar {
    public final ViewGroup parent;
    public final View view;
    public final boolean dismissOnAction;

    public BottomBar(ViewGroup parent, View view, boolean dismissOnAction) {
        this.parent = parent;
        this.view = view;
        this.dismissOnAction = dismissOnAction;
    }

    public void show() {
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // A second show() without a hide() in between throws, since the view already has a parent.
        parent.addView(view, params);
    }

    public void hide() {
        // Does nothing if the view is not a child of parent.
        parent.removeView(view);
    }
}

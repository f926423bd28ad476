/*
 * When run with index 2, makes the stored view VISIBLE. Any other index throws
 * IllegalStateException at run time, so a wrong index only shows up when the Runnable fires.
 */
package viewutil;

import android.view.View;

/** Case 2: the view shows, once its animation brought it in. */
public final class ViewAction implements Runnable {
    private final View view;
    private final int index;

    public ViewAction(View view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        if (index != 2) {
            throw new IllegalStateException("No action " + index);
        }
        view.setVisibility(View.VISIBLE);
    }
}

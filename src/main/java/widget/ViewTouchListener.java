/*
 * Touch handler picked by index. Only index 2 is handled; any other index throws
 * IllegalStateException on the first touch.
 */
package widget;

import android.view.MotionEvent;
import android.view.View;

/** A touch on a view, picked by index. */
public class ViewTouchListener implements View.OnTouchListener {
    private final View target;
    private final int index;

    public ViewTouchListener(View target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (index) {
            case 2: // a multi-line field in a scrolling form: while it can scroll, it scrolls, not the form
                if (target.canScrollVertically(1) || target.canScrollVertically(-1)) {
                    // Down and move events ask the touched view's parent not to intercept, and
                    // ACTION_UP releases that request; a field that cannot scroll in either
                    // direction leaves the parent alone.
                    view.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                }
                // Returning false lets the field handle the touch itself.
                return false;
            default:
                throw new IllegalStateException("No touch " + index);
        }
    }
}

/*
 * Forwards touches on an expander view to whichever slide-to-action view is showing, after moving
 * the coordinates into that slider's frame.
 */
package callback;

import android.view.MotionEvent;
import android.view.View;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

/** A larger area around the sliders: its touches go to the slider that shows, accept before start. */
public final class ExpanderTouchListener implements View.OnTouchListener {
    private final SlideToActionView accept;
    private final SlideToActionView start;

    public ExpanderTouchListener(SlideToActionView accept, SlideToActionView start) {
        this.accept = accept;
        this.start = start;
    }

    @Override
    public boolean onTouch(View expander, MotionEvent event) {
        // Accept wins when it is visible; otherwise start is used, and if start is hidden too the
        // touch is not consumed.
        SlideToActionView slider = accept.getVisibility() == View.VISIBLE ? accept : start;
        if (slider.getVisibility() != View.VISIBLE) {
            return false;
        }
        MotionEvent moved = MotionEvent.obtain(event);
        // Converts from the expander's frame to the slider's, for views in the same parent: with
        // the expander at x 0 and the slider at x 40, a touch at 100 becomes 60.
        moved.offsetLocation(expander.getX() - slider.getX(), expander.getY() - slider.getY());
        boolean handled = slider.dispatchTouchEvent(moved);
        // The copy goes back to the event pool; the original event is never changed.
        moved.recycle();
        return handled;
    }
}

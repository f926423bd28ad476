/*
 * A button binding that reacts to raw touches. Pressing down runs repeatAction once, and lifting
 * or a cancelled gesture runs pressListener; either is skipped while null.
 */
package binding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** A held button: a press runs {@code repeatAction}, which repeats; letting go runs {@code pressListener}. */
public class RepeatingButtonBinding<V extends View> extends ButtonBinding<V> {
    public Runnable repeatAction;
    public Runnable pressListener;

    @SuppressLint("ClickableViewAccessibility")
    public RepeatingButtonBinding(Activity activity, int id) {
        super(activity, id);
        // The listener returns true for every event, so the view's own touch handling, including
        // normal click detection, never runs for this button.
        view.setOnTouchListener((pressed, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && repeatAction != null) {
                repeatAction.run();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressListener != null) {
                pressListener.run();
            }
            return true;
        });
    }
}

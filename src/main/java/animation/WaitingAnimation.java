/*
 * Callers set the fields and then call refresh, which starts the pulse once active, enabled and a
 * wait view all hold, and cancels it when one does not.
 */
package animation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** The payment's wait: the wait view's background pulses while the screen is started and the wait shows. */
public class WaitingAnimation {
    public int firstColor;
    public int secondColor;
    public View waitView;
    public boolean active;
    public boolean enabled;
    private ObjectAnimator animator;

    public void refresh() {
        boolean run = active && enabled && waitView != null;
        if (run && animator == null) {
            // The colors are read only when the pulse starts.
            animator = ObjectAnimator.ofInt(waitView, "backgroundColor", firstColor, secondColor);
            // Blends channel by channel instead of stepping the packed int.
            animator.setEvaluator(new ArgbEvaluator());
            animator.setDuration(800);
            // Example: 800 ms from the first color to the second, then 800 ms back, repeated until
            // cancelled.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        } else if (!run && animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public boolean isRunning() {
        return animator != null;
    }
}

/*
 * Turns a Runnable into an animator listener. Only the end is handled, and Android also reports
 * the end after a cancel.
 */
package rf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs an action when an animation ends. */
public class ListenerAdapter extends AnimatorListenerAdapter {
    private final Runnable onEnd;

    public ListenerAdapter(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onEnd.run();
    }
}

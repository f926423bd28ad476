/*
 * Adapts two Runnables to Android's animation listener, so a caller passes only the actions it
 * needs instead of writing the three callbacks.
 */
package anim;

import android.view.animation.Animation;

/** Runs an action when an animation starts and one when it ends; either may be null. */
public class AnimationListener implements Animation.AnimationListener {
    private final Runnable onStart;
    private final Runnable onEnd;

    public AnimationListener(Runnable onStart, Runnable onEnd) {
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (onStart != null) {
            onStart.run();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (onEnd != null) {
            onEnd.run();
        }
    }

    /**
     * Repeats are ignored: neither action runs again when an animation repeats.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

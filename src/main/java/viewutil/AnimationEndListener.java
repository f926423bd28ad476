/*
 * Adapts Animation.AnimationListener to a Runnable: start and repeat events are ignored, and the
 * action runs once for each end event the animation delivers.
 */
package viewutil;

import android.view.animation.Animation;

/** Runs an action when an animation ends. */
public final class AnimationEndListener implements Animation.AnimationListener {
    private final Runnable action;

    public AnimationEndListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        action.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

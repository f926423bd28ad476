/*
 * Runnable run when a wallet-screen animation ends, acting on the activity and animator it was
 * built with.
 */
package ue;

import android.animation.ValueAnimator;

import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

/** What a screen does when one of its animations ends, picked by index. */
public class AnimationEndAction implements Runnable {
    private final DriverWalletActivity<?, ?, ?> activity;
    private final ValueAnimator animator;
    private final int index;

    public AnimationEndAction(DriverWalletActivity<?, ?, ?> activity, ValueAnimator animator, int index) {
        this.activity = activity;
        this.animator = animator;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 19:
                // Index 19 drops the finished animator from the activity's runningAnimators, so
                // that collection holds only animators still running. Any other index throws.
                activity.runningAnimators.remove(animator);
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

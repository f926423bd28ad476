/*
 * With index 1, copies the animator's current value into the bottom margin of the given params on
 * each frame and asks the view for a new layout so the change shows. Any other index throws on the
 * first frame.
 */
package l0;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Moves a view's margin with an animation, picked by index. */
public class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ViewGroup.MarginLayoutParams params;
    private final View view;
    private final int index;

    public MarginUpdateListener(ViewGroup.MarginLayoutParams params, View view, int index) {
        this.params = params;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (index) {
            case 1:
                // The animator must produce Integer values, as ValueAnimator.ofInt does; a float
                // animator makes this cast throw.
                params.bottomMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
                break;
            default:
                throw new IllegalStateException("No listener " + index);
        }
    }
}

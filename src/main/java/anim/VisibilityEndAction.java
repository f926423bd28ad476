/*
 * A Runnable, so it fits end hooks such as AnimationListener's; visibility is a View constant such
 * as VISIBLE, INVISIBLE or GONE.
 */
package anim;

import android.view.View;

/** Sets a view's visibility, at the end of an animation. */
public class VisibilityEndAction implements Runnable {
    private final View view;
    private final int visibility;

    public VisibilityEndAction(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.setVisibility(visibility);
    }
}

/*
 * A Runnable built for one label and one button; run accepts only index 18 and throws for any
 * other.
 */
package tasks;

import android.view.View;

/** Case 18: the navigate button's label has shown long enough: it goes, the button stays. */
public final class HideNavigateRunnable implements Runnable {
    private final View label;
    private final View button;
    private final int index;

    public HideNavigateRunnable(View label, View button, int index) {
        this.label = label;
        this.button = button;
        this.index = index;
    }

    @Override
    public void run() {
        if (index != 18) {
            throw new IllegalStateException("No action " + index);
        }
        // Stopping the animation first keeps it from drawing the label after the label is hidden.
        label.clearAnimation();
        label.setVisibility(View.GONE);
        // The button is laid out again so it takes up the space the label leaves.
        button.requestLayout();
    }
}

/*
 * Adapts a Runnable to a view click listener, ignoring which view was clicked.
 */
package clicks;

import android.view.View;

/** A click that runs an action. */
public class ClickAdapter implements View.OnClickListener {
    private final Runnable action;

    public ClickAdapter(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}

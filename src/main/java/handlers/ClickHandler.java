package handlers;

import android.view.View;

/** A view's clicks, picked by index. */
public class ClickHandler implements View.OnClickListener {
    private final Object owner;
    private final int index;

    public ClickHandler(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 4: // an avatar's own click, until its screen sets one: it takes the touch and does nothing
                break;
            default:
                throw new IllegalStateException("No click " + index + " for " + owner);
        }
    }
}

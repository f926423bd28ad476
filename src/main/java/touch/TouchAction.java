/*
 * Touch listener whose behaviour is chosen by index, acting on the stored owner.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import app.offer.bubble.OfferBubble;

/** Touch listeners by index; 3: the bubble's touch expander hands touches to its slider. */
public final class TouchAction implements View.OnTouchListener {
    private final Object owner;
    private final int index;

    public TouchAction(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (index) {
            case 3:
                // Returns whatever the button's handler returns, so the touch counts as consumed
                // only if the button took it. Other indexes return false and leave the touch to
                // the view.
                return ((OfferBubble) owner).acceptButton.onTouchEvent(event);
            default:
                return false;
        }
    }
}

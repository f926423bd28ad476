/*
 * With index 0, sets the cards view's width to half the width of the activity's mapTouchLayout;
 * other indices do nothing.
 */
package mainscreen;

import android.view.View;
import android.view.ViewGroup;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

/** 0: in landscape, once the map area has its size, the cards take the start half of it. */
public final class CardsPostRunnable implements Runnable {
    public final DriverMainActivity activity;
    public final View cards;
    public final int index;

    public CardsPostRunnable(DriverMainActivity activity, View cards, int index) {
        this.activity = activity;
        this.cards = cards;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 0) {
            ViewGroup.LayoutParams params = cards.getLayoutParams();
            // The width is read when this runs, so it must run after layout, or getWidth gives 0
            // and so does the cards' width. Example: 1920 gives 960.
            params.width = activity.mapTouchLayout.getWidth() / 2;
            // Setting the params back makes the view lay out again; changing the field alone
            // wouldn't.
            cards.setLayoutParams(params);
        }
    }
}

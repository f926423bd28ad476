/*
 * With index 0, on every layout change of the cards view, takes their new height and gives it to
 * the trip screen's map as bottom padding once the map is ready.
 */
package listeners;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

/** Case 0: the trip screen's cards changed their height: the map keeps the route clear of them. */
public final class CardsLayoutListener implements View.OnLayoutChangeListener {
    private final DriverOnTheWayActivity activity;
    private final int index;

    public CardsLayoutListener(DriverOnTheWayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLayoutChange(View cards, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Any other index throws on the first layout change.
        if (index != 0) {
            throw new IllegalStateException("No listener " + index);
        }
        // Example: top 1200 and bottom 1600 give 400 px. Keeping it in a local lets the async
        // callback see this layout's value.
        int height = bottom - top;
        activity.mapFragment.getMapAsync(map -> map.bottomPadding = height);
    }
}

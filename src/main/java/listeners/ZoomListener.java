/*
 * Removes the trip screen's pending zoom-in task (index 0) or zoom-out task (index 1) from its
 * handler, ending a repeated zoom; other indices throw.
 */
package listeners;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

/** A zoom button of the trip screen let go: 0 stops zooming in, 1 zooming out. */
public final class ZoomListener implements Runnable {
    private final DriverOnTheWayActivity activity;
    private final int index;

    public ZoomListener(DriverOnTheWayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                // removeCallbacks drops every queued run of that Runnable, so no further zoom step
                // from it runs after release.
                activity.handler.removeCallbacks(activity.zoomInTask);
                break;
            case 1:
                activity.handler.removeCallbacks(activity.zoomOutTask);
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

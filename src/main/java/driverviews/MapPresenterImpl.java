/*
 * Wires the trip screen's map once it is ready: start asks the fragment for the map
 * asynchronously, and bind runs later with it. stop clears the traffic button's listener so the
 * button no longer drives a map.
 */
package driverviews;

import android.app.Activity;

import app.base.ActivityState;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;
import maps.MapController;
import presentation.Presenter;
import presenters.TripPresenter;

/** The trip screen's map: it marks the trip's route, and the traffic button shows and switches the traffic layer. */
public class MapPresenterImpl implements Presenter {
    private final DriverOnTheWayActivity host;
    private final Activity activity;
    private final ActivityState state;
    /**
     * Set by start, cleared by stop; tells the late map callback whether the presenter still runs.
     */
    private boolean started;

    public MapPresenterImpl(DriverOnTheWayActivity host, Activity activity, ActivityState state) {
        this.host = host;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void start() {
        started = true;
        host.mapFragment.getMapAsync(this::bind);
    }

    @Override
    public void stop() {
        started = false;
        host.getTrafficButton().setOnToggleListener(null);
    }

    private void bind(MapController map) {
        // The map may arrive after the screen stopped, finished or unbound; then nothing is wired.
        if (!started || activity.isFinishing() || !state.bound) {
            return;
        }
        if (host.getPresenterHolder() instanceof TripPresenter) {
            map.markRoute(((TripPresenter) host.getPresenterHolder()).getOrder());
        }
        // The button first shows the map's current traffic state; after that each toggle goes
        // straight to the map.
        host.getTrafficButton().setValue(map.trafficEnabled);
        host.getTrafficButton().setOnToggleListener(map::setTrafficEnabled);
    }
}

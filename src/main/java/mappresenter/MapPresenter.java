/*
 * Connects the main screen's traffic, heatmap and drivers toggles to the map and marks the current
 * trip's route. start sets the started flag, asks the host for the map to bind the toggles, and
 * asks the dispatch client for the driver state. stop clears the flag and the toggle listeners.
 * Both map callbacks may arrive after stop, so each checks the flag first.
 */
package mappresenter;

import android.app.Activity;

import app.base.ActivityState;
import application.App;
import dispatch.DispatchClient;
import dispatch.DriverState;
import dispatch.Order;
import mainhost.MainHost;
import maps.MapController;
import presentation.Presenter;

/** The main screen's map: its layer buttons, and the running trip's pickup and drop-off. */
public class MapPresenter implements Presenter {
    private final MainHost host;
    private final Activity activity;
    private final ActivityState state;
    /**
     * Guards the async map and network callbacks; only start and stop change it.
     */
    private boolean started;

    public MapPresenter(MainHost host, Activity activity, ActivityState state) {
        this.host = host;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void start() {
        started = true;
        host.getMapAsync(this::bind);
        // Needs an App for this activity and a session token in the state. Errors are ignored, so
        // a failed request leaves the map with no route.
        App.of(activity).client.getDriverState(state.session.token, new DispatchClient.Callback<DriverState>() {
            @Override
            public void onResult(DriverState driver) {
                if (driver.trip != null) {
                    host.getMapAsync(map -> markTrip(map, driver.trip));
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    @Override
    public void stop() {
        started = false;
        host.getTrafficButton().setOnToggleListener(null);
        host.getHeatmapButton().setOnToggleListener(null);
        host.getDriversButton().setOnToggleListener(null);
    }

    private void bind(MapController map) {
        // Also skips a finishing activity, so no listener is put on views that are going away.
        if (!started || activity.isFinishing()) {
            return;
        }
        // Values are set before any listener is attached, so setting the map's current state
        // doesn't go back through a listener.
        host.getTrafficButton().setValue(map.trafficEnabled);
        host.getHeatmapButton().setValue(map.heatmapVisible);
        host.getDriversButton().setValue(map.driversVisible);
        host.getTrafficButton().setOnToggleListener(map::setTrafficEnabled);
        host.getHeatmapButton().setOnToggleListener(map::setHeatmapVisible);
        host.getDriversButton().setOnToggleListener(map::setDriversVisible);
    }

    private void markTrip(MapController map, Order trip) {
        if (!started) {
            return;
        }
        // Runs once for each start that finds a trip.
        map.markRoute(trip);
    }
}

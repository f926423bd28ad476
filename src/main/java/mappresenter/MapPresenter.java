package mappresenter;

import android.app.Activity;

import app.base.ActivityState;
import mainhost.MainHost;
import maps.MapController;
import presentation.Presenter;

/** The main screen's map: the traffic, heatmap and drivers buttons show and switch its layers. */
public class MapPresenter implements Presenter {
    private final MainHost host;
    private final Activity activity;
    private final ActivityState state;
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
    }

    @Override
    public void stop() {
        started = false;
        host.getTrafficButton().setOnToggleListener(null);
        host.getHeatmapButton().setOnToggleListener(null);
        host.getDriversButton().setOnToggleListener(null);
    }

    private void bind(MapController map) {
        if (!started || activity.isFinishing()) {
            return;
        }
        host.getTrafficButton().setValue(map.trafficEnabled);
        host.getHeatmapButton().setValue(map.heatmapVisible);
        host.getDriversButton().setValue(map.driversVisible);
        host.getTrafficButton().setOnToggleListener(map::setTrafficEnabled);
        host.getHeatmapButton().setOnToggleListener(map::setHeatmapVisible);
        host.getDriversButton().setOnToggleListener(map::setDriversVisible);
    }
}

package maps;

import android.view.View;

import java.util.List;

import dispatch.Order;

/**
 * The map's own logic: its layers and where its camera looks. The Maps renderer needs the device's Play services app,
 * so a plain view stands in for it and shows nothing but a background.
 */
public class MapController {
    public final View renderer;
    public boolean trafficEnabled;
    public boolean heatmapVisible;
    public boolean driversVisible;
    /** Whether the camera follows the driver's location. */
    public boolean followsMyLocation;
    /** The route the map marks: the pickup first, then the drop-offs. */
    public List<Order.Address> route = List.of();

    public MapController(View renderer) {
        this.renderer = renderer;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setHeatmapVisible(boolean visible) {
        heatmapVisible = visible;
    }

    public void setDriversVisible(boolean visible) {
        driversVisible = visible;
    }

    /** Marks a route's points and moves the camera onto them. */
    public void showRoute(List<Order.Address> points) {
        route = points;
        followsMyLocation = false;
    }

    /** Moves the camera to the driver's location and keeps it there. */
    public void moveToMyLocation() {
        followsMyLocation = true;
    }
}

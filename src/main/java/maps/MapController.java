/*
 * Keeps the map's state in plain fields: layer flags, camera position, zoom between 2 and 21,
 * bottom padding and a list of markers, all around a view used for its context. markRoute and
 * moveToMyLocation add markers and move the camera, and each camera move also reports the new
 * point to pointObserver. Marker bitmaps are cached by key. The static helpers read the last known
 * location only when fine location permission is granted.
 */
package maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.map.ImageCacheKey;
import app.map.ResColorImageCacheKey;
import app.map.marker.PointMarkers;
import dispatch.Order;
import geo.MapPoint;
import taxi222.driver.R;

/** The map's layers, markers and camera; a plain view stands in for the Maps renderer (it needs Play services). */
public class MapController {
    /**
     * Lower and upper bounds that zoomOut and zoomIn clamp to.
     */
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;
    public final View renderer;
    public boolean trafficEnabled;
    public boolean heatmapVisible;
    public boolean driversVisible;
    /**
     * Set by moveToMyLocation even when no location is found; nothing in this class clears it.
     */
    public boolean followsMyLocation;
    public double cameraLatitude;
    public double cameraLongitude;
    public final List<Marker> markers = new ArrayList<>();
    /**
     * Starts at 15; zoomIn and zoomOut step it by 1 within the bounds.
     */
    public float zoom = 15;
    /**
     * CardsLayoutListener sets this to the height of the trip screen's cards.
     */
    public int bottomPadding;
    /**
     * Optional; moveCamera passes it every new camera point.
     */
    public Consumer<MapPoint> pointObserver;
    /**
     * One bitmap per key, built on first use; reuse depends on the key's equals and hashCode.
     */
    private final Map<ImageCacheKey, Bitmap> images = new HashMap<>();
    /**
     * The current own-location marker, replaced on every moveToMyLocation that finds a location.
     */
    private Marker myLocation;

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

    public Marker addMarker(double latitude, double longitude, Drawable icon) {
        Marker marker = new Marker(latitude, longitude, icon);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(double latitude, double longitude) {
        cameraLatitude = latitude;
        cameraLongitude = longitude;
        if (pointObserver != null) {
            pointObserver.accept(new MapPoint(latitude, longitude));
        }
    }

    public void markRoute(Order order) {
        Context context = renderer.getContext();
        Order.Address pickup = order.pickup();
        // The pickup gets the A icon and every drop-off the B icon, in the order dropOffs returns
        // them; the camera then centres on the pickup.
        addMarker(pickup.latitude, pickup.longitude, PointMarkers.createPointIcon(PointMarkers.PointType.A, context));
        for (Order.Address dropOff : order.dropOffs()) {
            addMarker(dropOff.latitude, dropOff.longitude, PointMarkers.createPointIcon(PointMarkers.PointType.B, context));
        }
        moveCamera(pickup.latitude, pickup.longitude);
    }

    public Bitmap image(ImageCacheKey key) {
        // Built once per key with the renderer's context. A null result isn't stored, so that key
        // is built again on the next call.
        return images.computeIfAbsent(key, k -> k.createBitmap(renderer.getContext()));
    }

    public static LocationManager locations(Context context) {
        // Null without fine location permission, so every caller must check for null.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? context.getSystemService(LocationManager.class) : null;
    }

    public static Location lastLocation(Context context) {
        LocationManager locations = locations(context);
        if (locations == null) {
            return null;
        }
        // GPS first and the network provider as fallback; the result is still null if neither has
        // a fix.
        Location location = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public void moveToMyLocation() {
        followsMyLocation = true;
        Context context = renderer.getContext();
        Location location = lastLocation(context);
        // With no location, the markers and camera stay as they were.
        if (location != null) {
            // Removes the previous own-location marker. On the first call myLocation is null, and
            // since the list holds no nulls, nothing is removed.
            markers.remove(myLocation);
            Bitmap icon = image(new ResColorImageCacheKey(R.drawable.ic_my_location));
            myLocation = addMarker(location.getLatitude(), location.getLongitude(),
                    new BitmapDrawable(context.getResources(), icon));
            // This move also reports the location to pointObserver.
            moveCamera(location.getLatitude(), location.getLongitude());
        }
    }

    public static final class Marker {
        public final double latitude;
        public final double longitude;
        public final Drawable icon;

        public Marker(double latitude, double longitude, Drawable icon) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.icon = icon;
        }
    }

    public void zoomIn() {
        // Example: 15 becomes 16, and 21 stays 21.
        zoom = Math.min(MAX_ZOOM, zoom + 1);
    }

    public void zoomOut() {
        // Example: 3 becomes 2, and 2.5 also becomes 2 rather than 1.5.
        zoom = Math.max(MIN_ZOOM, zoom - 1);
    }
}

/*
 * Creates the map view and its controller in onCreateView and hands the controller to callers
 * through getMapAsync. Requests made before the view exists wait in a list and are posted once the
 * controller is made; later requests are posted at once. Either way, a callback runs on the main
 * thread after getMapAsync has returned. The my-location button and the point observer both go
 * through this path.
 */
package com.lanviren.taxi.newdriver.view.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import geo.MapPoint;
import maps.MapController;
import taxi222.driver.R;

/** The main screen's map: hands its controller to those who ask once its view exists; the my-location button. */
public class DriverMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Consumer<MapController>> waiting = new ArrayList<>();
    public MapController map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View renderer = new View(inflater.getContext());
        renderer.setBackgroundResource(R.color.map_background);
        map = new MapController(renderer);
        for (Consumer<MapController> callback : waiting) {
            // Posting rather than calling lets onCreateView return its view before any callback
            // touches the map.
            main.post(() -> callback.accept(map));
        }
        // Cleared so the same callbacks are not run again if the view is created anew.
        waiting.clear();
        return renderer;
    }

    public void setMyLocationButton(ImageView button) {
        button.setOnClickListener(view -> getMapAsync(MapController::moveToMyLocation));
    }

    public void getMapAsync(Consumer<MapController> callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            main.post(() -> callback.accept(map));
        }
    }

    public void observeMapPoints(Consumer<MapPoint> observer) {
        getMapAsync(controller -> controller.pointObserver = observer);
    }
}

/*
 * Runs the checks that stand between the driver and going online, in a fixed order: runtime
 * permissions, location settings, background restrictions, then the server's clock. beforeOnline
 * stores the action to run once everything passes and calls next. next opens the screen for the
 * first check that fails and stops there. Calling next again reruns the whole chain from the top,
 * and only when every check passes is the stored action run once and cleared. The restrictions
 * skip choice lives in the private "device_checks" preferences, so it survives restarts, and
 * cancel drops the stored action so later next calls do nothing.
 */
package checks;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.lanviren.taxi.driver.view.DriverSyncTimeActivity;
import com.lanviren.taxi.driver.view.DriverTurnOnLocationServicesActivity;
import com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity;
import com.lanviren.taxi.newdriver.view.TurnOnActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Consumer;

import application.App;
import dispatch.DispatchClient;
import location.LocationSource;
import model.Restriction;
import taxi222.driver.R;

/** The device checks before going online; the first that fails opens its screen. */
public class DeviceChecks {
    /**
     * Preference key. Once skipRestrictions sets it true, restrictions() reports none and the
     * restrictions step always passes.
     */
    static final String SKIP_RESTRICTIONS = "restrictions_skipped";

    private final App app;
    private final SharedPreferences preferences;
    /**
     * The action waiting for all checks to pass. Null means no go-online request is in progress,
     * and next then returns at once.
     */
    private Runnable pending;

    public DeviceChecks(App app) {
        this.app = app;
        this.preferences = app.context.getSharedPreferences("device_checks", Context.MODE_PRIVATE);
    }

    /**
     * Runtime permissions are checked in declaration order, so a missing location permission is
     * reported before notifications. Each entry carries an icon name and the string resources for
     * its title and message.
     */
    public enum Permission {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "location", R.string.TurnOn_Location_Title,
                R.string.TurnOn_Location_Message),
        NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS, "attention", R.string.TurnOn_Notifications_Title,
                R.string.TurnOn_Notifications_Message);

        public final String permission;
        public final String icon;
        public final int title;
        public final int message;

        Permission(String permission, String icon, int title, int message) {
            this.permission = permission;
            this.icon = icon;
            this.title = title;
            this.message = message;
        }
    }

    /**
     * A second call replaces the earlier action, so only the latest ready action can run.
     */
    public void beforeOnline(Runnable ready) {
        pending = ready;
        next();
    }

    public void next() {
        if (pending == null) {
            return;
        }
        // Each branch opens one screen and returns; later checks are not looked at until next is
        // called again.
        if (missingPermission() != null) {
            app.childManager.start(TurnOnActivity.class);
        } else if (!missingLocationSources().isEmpty()) {
            app.childManager.start(DriverTurnOnLocationServicesActivity.class);
        } else if (!restrictions().isEmpty()) {
            app.childManager.start(DriverBackgroundRestrictionsActivity.class);
        } else {
            // The time check is asynchronous, so the action runs from the server's reply rather
            // than before next returns.
            checkTime(check -> {
                // A null check means the server time request failed, and that case is let through;
                // only a reply that disagrees opens the time screen.
                if (check != null && !check.agrees()) {
                    app.childManager.start(DriverSyncTimeActivity.class);
                } else if (pending != null) {
                    // pending is cleared before running, so an action that itself calls
                    // beforeOnline keeps its new pending action instead of having it wiped
                    // afterwards.
                    Runnable ready = pending;
                    pending = null;
                    ready.run();
                }
            });
        }
    }

    public void cancel() {
        pending = null;
    }

    public Permission missingPermission() {
        for (Permission permission : Permission.values()) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older devices
            // notifications never count as missing.
            boolean needed = permission != Permission.NOTIFICATIONS || Build.VERSION.SDK_INT >= 33;
            if (needed && app.context.checkSelfPermission(permission.permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return null;
    }

    public Set<LocationSource> missingLocationSources() {
        LocationManager locations = (LocationManager) app.context.getSystemService(Context.LOCATION_SERVICE);
        // An empty set means every source is on; the set can hold several missing sources at once.
        Set<LocationSource> missing = EnumSet.noneOf(LocationSource.class);
        // isLocationEnabled exists only from API 28, so older devices are judged by the two
        // providers alone.
        if (Build.VERSION.SDK_INT >= 28 && !locations.isLocationEnabled()) {
            missing.add(LocationSource.LOCATION_SERVICE);
        }
        if (!locations.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            missing.add(LocationSource.LOCATION_BY_GPS);
        }
        if (!locations.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            missing.add(LocationSource.LOCATION_BY_NETWORK);
        }
        return missing;
    }

    public List<Restriction> restrictions() {
        List<Restriction> restrictions = new ArrayList<>();
        // After skipRestrictions the list is empty, whatever the system reports.
        if (preferences.getBoolean(SKIP_RESTRICTIONS, false)) {
            return restrictions;
        }
        PowerManager power = (PowerManager) app.context.getSystemService(Context.POWER_SERVICE);
        // Battery optimization counts as a restriction until the app is on the system's ignore
        // list.
        if (!power.isIgnoringBatteryOptimizations(app.context.getPackageName())) {
            restrictions.add(Restriction.BATTERY_OPTIMIZATION);
        }
        ConnectivityManager connectivity = (ConnectivityManager) app.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the ENABLED status counts; whitelisted or disabled background-data restriction
        // passes.
        if (connectivity.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            restrictions.add(Restriction.BACKGROUND_DATA);
        }
        ActivityManager activities = (ActivityManager) app.context.getSystemService(Context.ACTIVITY_SERVICE);
        // isBackgroundRestricted exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28 && activities.isBackgroundRestricted()) {
            restrictions.add(Restriction.BACKGROUND_ACTIVITY);
        }
        return restrictions;
    }

    public void skipRestrictions() {
        // apply writes to disk asynchronously, but the in-memory preferences see the value at
        // once, so a following restrictions() call already returns empty.
        preferences.edit().putBoolean(SKIP_RESTRICTIONS, true).apply();
    }

    /**
     * Uses the restriction's own settings action with a package: URI naming this app, so the
     * settings page opens on this app.
     */
    public Intent settingsFor(Restriction restriction) {
        return new Intent(restriction.settingsAction, Uri.fromParts("package", app.context.getPackageName(), null));
    }

    /**
     * Device time and zone are read when the reply arrives, not when the request is sent, so
     * network delay adds to the measured clock gap. On error the consumer receives null.
     */
    public void checkTime(Consumer<TimeCheck> result) {
        app.client.getServerTime(new DispatchClient.Callback<DispatchClient.ServerTime>() {
            @Override
            public void onResult(DispatchClient.ServerTime time) {
                // TimeZone.getTimeZone falls back to GMT for an unknown ID, so an unrecognised
                // server zone is compared as GMT.
                result.accept(new TimeCheck(time.time, TimeZone.getTimeZone(time.timeZone),
                        System.currentTimeMillis(), TimeZone.getDefault()));
            }

            @Override
            public void onError(String message) {
                result.accept(null);
            }
        });
    }
}

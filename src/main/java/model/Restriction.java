/*
 * Each constant pairs a string resource for its label with a Settings intent action that opens the
 * page where the user can lift that restriction.
 */
package model;

import android.provider.Settings;

import taxi222.driver.R;

/** A restriction that the device puts on the app in the background: its name and the system page that lifts it. */
public enum Restriction {
    /**
     * This action expects the app's package URI as the intent data.
     */
    BATTERY_OPTIMIZATION(R.string.BackgroundRestrictions_BatteryOptimization,
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS),
    BACKGROUND_DATA(R.string.BackgroundRestrictions_BackgroundData,
            Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS),
    /**
     * Opens the app's own details page, which also needs the package URI as data.
     */
    BACKGROUND_ACTIVITY(R.string.BackgroundRestrictions_BackgroundActivity,
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

    /**
     * A string resource id, not text.
     */
    public final int name;
    public final String settingsAction;

    Restriction(int name, String settingsAction) {
        this.name = name;
        this.settingsAction = settingsAction;
    }
}

/*
 * Reads per-build switches from boolean resources, so each build sets them through its own
 * resource values.
 */
package config;

import android.content.Context;

import taxi222.driver.R;

/** How this build of the app is set up. */
public final class AppSettings {
    private AppSettings() {
    }

    public static boolean isBackArrowEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.config_back_arrow_enabled);
    }
}

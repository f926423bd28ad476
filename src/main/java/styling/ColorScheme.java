/*
 * Looks up the accent colour resource on every call, so it follows the activity's current
 * resources.
 */
package styling;

import android.app.Activity;

import taxi222.driver.R;

/** The colour of the app's text buttons. */
public final class ColorScheme {
    private ColorScheme() {
    }

    public static int getColor(Activity activity) {
        return activity.getColor(R.color.accent_color);
    }
}

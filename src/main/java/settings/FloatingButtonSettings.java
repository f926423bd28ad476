/*
 * Reads and writes one boolean in a private shared-preferences file. Both methods open the same
 * file by name, so each needs only a context.
 */
package settings;

import android.content.Context;

/** Whether the app shows its floating button over other apps while the driver is online; kept on the device. */
public final class FloatingButtonSettings {
    private static final String FILE = "floating_button";
    private static final String ENABLED = "enabled";

    private FloatingButtonSettings() {
    }

    public static boolean isEnabled(Context context) {
        // Returns false until setEnabled has stored a value.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // apply updates the in-memory value at once and writes the file in the background, so
        // isEnabled sees the change straight away.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(ENABLED, enabled).apply();
    }
}

/*
 * Switches the colour of the status bar's icons by toggling one system UI flag.
 */
package statusbar;

import android.app.Activity;
import android.view.View;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setLightIcons(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // light=true clears LIGHT_STATUS_BAR, giving light icons for a dark bar; false sets it for
        // dark icons. All other bits in flags are kept as they were.
        decor.setSystemUiVisibility(light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

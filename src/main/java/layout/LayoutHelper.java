package layout;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public final class LayoutHelper {
    private LayoutHelper() {
    }

    public static void setContentLayout(Activity activity, int layoutResId) {
        activity.setContentView(layoutResId);
    }

    /** Sets the icon of the action bar's home (up) button. */
    public static void setNavigationIcon(Activity activity, int iconResId) {
        ((AppCompatActivity) activity).getSupportActionBar().setHomeAsUpIndicator(iconResId);
    }

    public static void setWindowMode(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

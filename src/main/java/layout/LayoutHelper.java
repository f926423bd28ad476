package layout;

import android.app.Activity;
import android.view.WindowManager;

public final class LayoutHelper {
    private LayoutHelper() {
    }

    public static void setContent(Activity activity, int layoutResId) {
        activity.setContentView(layoutResId);
    }

    public static void setWindowMode(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

package layout;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import taxi222.driver.R;

public final class LayoutHelper {
    private LayoutHelper() {
    }

    public static void setContentLayout(Activity activity, int layoutResId) {
        activity.setContentView(layoutResId);
    }

    public static void setNavigationIcon(Activity activity, int drawableResId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawableResId);
        }
    }

    public static void setWindowMode(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

/*
 * Static shortcuts for common Activity chores: setting the content layout, the action bar's up
 * indicator and whether it shows, the full-screen window flag, and starting an Intent with a
 * message shown when no app handles it.
 */
package layout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import helper.ActivityHelper;

public final class LayoutHelper {
    /**
     * No instances; every member is static.
     */
    private LayoutHelper() {
    }

    public static void setContentLayout(Activity activity, int layoutResId) {
        activity.setContentView(layoutResId);
    }

    /**
     * The activity must be an AppCompatActivity with a support action bar set, as must the one
     * given to setHomeButtonVisible.
     */
    public static void setNavigationIcon(Activity activity, int iconResId) {
        ((AppCompatActivity) activity).getSupportActionBar().setHomeAsUpIndicator(iconResId);
    }

    public static void setHomeButtonVisible(Activity activity, boolean visible) {
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }

    public static void startActivityOrNotify(Context context, Intent intent, int noAppMessageRes) {
        // ActivityNotFoundException means no installed app handles the intent, so the user sees
        // the noAppMessageRes string instead of a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ActivityHelper.showMessage(context, context.getString(noAppMessageRes));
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

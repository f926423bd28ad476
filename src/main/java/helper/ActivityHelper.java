package helper;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import taxi222.driver.R;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Makes the layout's toolbar the screen's action bar. */
    public static void setUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        }
    }
}

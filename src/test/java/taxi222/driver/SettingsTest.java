package taxi222.driver;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity;
import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SettingsTest {

    private static ActivityController<DriverSettingsActivity> open() {
        Activity main = Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.side_menu_settings).performClick();
        idleMainLooper();
        ActivityController<DriverSettingsActivity> settings = Robolectric.buildActivity(DriverSettingsActivity.class,
                Device.started(DriverSettingsActivity.class)).setup();
        idleMainLooper();
        return settings;
    }

    private static String rowText(DriverSettingsActivity screen, int row, int id) {
        RecyclerView list = screen.findViewById(R.id.items_list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void batteryOptimization(boolean on) {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations("taxi222.driver", !on);
    }

    @Test
    public void theBackgroundWorkRowOpensTheRestrictionsAndShowsTheirStateOnReturn() {
        batteryOptimization(true);
        ActivityController<DriverSettingsActivity> settings = open();
        DriverSettingsActivity screen = settings.get();
        assertEquals("Work in the background", rowText(screen, 1, R.id.name));
        assertEquals("Restricted: Battery optimisation", rowText(screen, 1, R.id.hint));

        ((RecyclerView) screen.findViewById(R.id.items_list)).getChildAt(1).performClick();
        idleMainLooper();
        assertNotNull(Device.started(DriverBackgroundRestrictionsActivity.class));

        // The driver lifts the restriction in the system settings and comes back.
        batteryOptimization(false);
        settings.pause().resume();
        idleMainLooper();
        assertEquals("The app can work in the background.", rowText(screen, 1, R.id.hint));
    }

    @Test
    public void theBackArrowClosesTheSettings() {
        DriverSettingsActivity screen = open().get();
        assertTrue(Device.texts(screen).contains("Settings"));
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}

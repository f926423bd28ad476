/*
 * Tests two rows of the settings screen: background work and the floating button. Battery
 * optimisation is set through Robolectric's PowerManager shadow, and the floating-button value
 * through FloatingButtonSettings. Each test changes a value while another screen is in front, then
 * uses Device.returnTo to bring a screen back and check that it re-reads the current state rather
 * than keeping what it showed before.
 */
package taxi222.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity;
import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import settings.FloatingButtonSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SettingsTest {

    private static DriverSettingsActivity open() {
        return (DriverSettingsActivity) CreditTest.fromSideMenu(R.id.side_menu_settings);
    }

    /**
     * Reads a text view inside the row-th child of the items list; row 0 is the floating button
     * and row 1 background work, per the tests below.
     */
    private static String rowText(DriverSettingsActivity screen, int row, int id) {
        RecyclerView list = screen.findViewById(R.id.items_list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * on means the app is subject to battery optimisation, which the shadow models as not ignoring
     * it, hence the negation.
     */
    private static void batteryOptimization(boolean on) {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations("taxi222.driver", !on);
    }

    @Test
    public void theBackgroundWorkRowOpensTheRestrictionsAndShowsTheirStateOnReturnAndTheBackArrowClosesTheSettings() {
        batteryOptimization(true);
        DriverSettingsActivity screen = open();
        assertEquals("Work in the background", rowText(screen, 1, R.id.name));
        assertEquals("Restricted: Battery optimisation", rowText(screen, 1, R.id.hint));

        ((RecyclerView) screen.findViewById(R.id.items_list)).getChildAt(1).performClick();
        idleMainLooper();
        assertTrue(Device.next() instanceof DriverBackgroundRestrictionsActivity);

        // The restriction is lifted while the restrictions screen is in front, so the changed hint
        // shows that the settings row re-reads its state on return.
        batteryOptimization(false);
        Device.returnTo(screen);
        assertEquals("The app can work in the background.", rowText(screen, 1, R.id.hint));

        // The action bar shows the up arrow, and the home item finishes the settings screen.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFloatingButtonSwitchStoresTheSettingAndShowsTheStoredOneOnResume() {
        DriverSettingsActivity settings = open();
        assertEquals("Off", rowText(settings, 0, R.id.hint));
        ((RecyclerView) settings.findViewById(R.id.items_list)).getChildAt(0).performClick();
        idleMainLooper();
        Activity screen = Device.next();
        SwitchCompat floatingSwitch = screen.findViewById(R.id.driver_floating_button_switch);
        assertTrue(Device.texts(screen).containsAll(List.of("Floating button", "Show the floating button")));
        assertFalse(floatingSwitch.isChecked());

        floatingSwitch.performClick();
        idleMainLooper();
        Application device = RuntimeEnvironment.getApplication();
        // The switch writes straight to FloatingButtonSettings; the settings row shows "On" only
        // once it is back in front.
        assertTrue(FloatingButtonSettings.isEnabled(device));
        Device.returnTo(settings);
        assertEquals("On", rowText(settings, 0, R.id.hint));
        // The stored value is changed behind the floating-button screen's back, so on its return
        // the switch must reload it and show off.
        FloatingButtonSettings.setEnabled(device, false);
        Device.returnTo(screen);
        assertFalse(floatingSwitch.isChecked());
    }
}

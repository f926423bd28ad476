package taxi222.driver;

import android.app.Activity;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import settings.FloatingButtonSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class FloatingButtonTest {

    /** From the main screen's side menu to the settings, and the floating button row. */
    private static DriverFloatingButtonActivity open() {
        Activity main = Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.side_menu_settings).performClick();
        idleMainLooper();
        Activity settings = Device.next();
        RecyclerView list = settings.findViewById(R.id.items_list);
        list.getChildAt(0).performClick();
        idleMainLooper();
        return (DriverFloatingButtonActivity) Device.next();
    }

    @Test
    public void theSwitchStoresTheSettingAndShowsTheStoredOneOnResume() {
        DriverFloatingButtonActivity screen = open();
        SwitchCompat floatingSwitch = screen.findViewById(R.id.driver_floating_button_switch);
        assertTrue(Device.texts(screen).containsAll(List.of("Floating button", "Show the floating button")));
        assertFalse(floatingSwitch.isChecked());

        floatingSwitch.performClick();
        idleMainLooper();
        assertTrue(FloatingButtonSettings.isEnabled(RuntimeEnvironment.getApplication()));

        // Turned off elsewhere while the screen was away: it shows the stored setting when it comes back.
        FloatingButtonSettings.setEnabled(RuntimeEnvironment.getApplication(), false);
        Device.returnTo(screen);
        assertFalse(floatingSwitch.isChecked());
    }
}

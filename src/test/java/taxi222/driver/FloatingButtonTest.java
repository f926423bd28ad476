package taxi222.driver;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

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

    @Test
    public void theSwitchStoresTheSettingAndShowsTheStoredOneOnResume() {
        Activity settings = CreditTest.fromSideMenu(R.id.side_menu_settings);
        ((RecyclerView) settings.findViewById(R.id.items_list)).getChildAt(0).performClick();
        idleMainLooper();
        Activity screen = Device.next();
        SwitchCompat floatingSwitch = screen.findViewById(R.id.driver_floating_button_switch);
        assertTrue(Device.texts(screen).containsAll(List.of("Floating button", "Show the floating button")));
        assertFalse(floatingSwitch.isChecked());

        floatingSwitch.performClick();
        idleMainLooper();
        Application device = RuntimeEnvironment.getApplication();
        assertTrue(FloatingButtonSettings.isEnabled(device));
        FloatingButtonSettings.setEnabled(device, false);
        Device.returnTo(screen);
        assertFalse(floatingSwitch.isChecked());
    }
}

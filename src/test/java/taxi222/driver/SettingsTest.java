package taxi222.driver;

import android.app.Activity;

import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SettingsTest {

    private static DriverSettingsActivity open() {
        Activity main = Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.side_menu_settings).performClick();
        idleMainLooper();
        return (DriverSettingsActivity) Device.next();
    }

    @Test
    public void theBackArrowClosesTheSettings() {
        DriverSettingsActivity screen = open();
        assertTrue(Device.texts(screen).contains("Settings"));
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}

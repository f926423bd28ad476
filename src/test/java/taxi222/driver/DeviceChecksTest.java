/*
 * Checks the screens that stand between the driver and going online: missing location permission,
 * location or GPS switched off, background limits, and a device time or time zone that differs
 * from the server's. Each test starts from Device.setReady and breaks one condition, then calls
 * goOnline. It then acts on the screen the app opens, stands in for the settings round trip with
 * Device.returnTo or a button, and reads the result through online(). A screen finishing together
 * with online() turning true shows the check has cleared.
 */
package taxi222.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.lanviren.taxi.driver.view.DriverSyncTimeActivity;
import com.lanviren.taxi.newdriver.view.TurnOnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class DeviceChecksTest {
    /**
     * Captured when the test instance is made, before any test changes it, because
     * TimeZone.setDefault is global to the JVM.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    private final Application device = RuntimeEnvironment.getApplication();
    private final StandInDispatchServer server = CreditTest.server();
    private final ShadowLocationManager locations =
            shadowOf((LocationManager) device.getSystemService(Context.LOCATION_SERVICE));
    private final PowerManager power = (PowerManager) device.getSystemService(Context.POWER_SERVICE);
    /**
     * Set on the first goOnline call, so a test signs in only once even when it goes online twice.
     */
    private Activity main;

    @Before
    public void setUp() {
        Device.setReady();
    }

    @After
    public void tearDown() {
        // Puts the JVM default time zone back, because the time test changes it and later tests
        // would otherwise run in that zone.
        TimeZone.setDefault(deviceZone);
    }

    /**
     * Clicks the main screen's online switch and returns the check screen the app opens, or null
     * when no check stops the driver and nothing is started.
     */
    private Activity goOnline() {
        if (main == null) {
            main = Device.signInToMainScreen("650 253 0000");
        }
        main.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();
        return Device.next();
    }

    /**
     * Goes by the driver state the server holds for CreditTest.PHONE, not by anything on screen.
     */
    private boolean online() {
        return server.driverState(CreditTest.PHONE).online;
    }

    private Intent nextStarted() {
        return shadowOf(device).getNextStartedActivity();
    }

    @Test
    public void aMissingPermissionIsAskedForAndGoingOnlineGoesOnOnceGranted() {
        // Only fine location is denied; the notification permission from setReady stays granted.
        shadowOf(device).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TurnOnActivity screen = (TurnOnActivity) goOnline();
        assertEquals("Allow access to location", Device.texts(screen).get(0));
        screen.findViewById(R.id.turn_on_page_positive_button).performClick();
        // The positive button opens this app's details page in the system settings, where the
        // permission can be granted.
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:taxi222.driver", settings.getDataString());
        assertFalse(online());

        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting the permission and resuming is enough: the screen closes and the driver goes
        // online without another tap.
        Device.returnTo(screen);
        assertTrue(screen.isFinishing());
        assertTrue(online());
    }

    /**
     * The first title is the general location tip; once location is on but GPS is off, the same
     * screen stays open and its title changes to name GPS.
     */
    @Test
    public void locationOffShowsTheSystemTipAndTheTitleNamesTheOneSourceThatIsOff() {
        locations.setLocationEnabled(false);
        Activity screen = goOnline();
        assertEquals(List.of("Turn on location services",
                "Location is off on this device. In Settings, open Location and turn on Use location.",
                "Open settings", "Not now"), Device.texts(screen));
        screen.findViewById(R.id.turn_on_page_positive_button).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Device.returnTo(screen);
        // GPS alone is still off, so resuming must leave the screen open.
        assertFalse(screen.isFinishing());
        assertEquals("Turn on GPS for an accurate location", Device.texts(screen).get(0));

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Device.returnTo(screen);
        assertTrue(screen.isFinishing());
        assertTrue(online());
    }

    /**
     * Battery optimisation and Data Saver are both restricted. OK only opens the battery page and
     * the driver stays offline, while skip forevermore lets the driver online and is remembered.
     */
    @Test
    public void backgroundRestrictionsAreListedOkOpensTheSystemPageAndSkipForevermoreDoesNotAskAgain() {
        shadowOf(power).setIgnoringBatteryOptimizations("taxi222.driver", false);
        shadowOf((ConnectivityManager) device.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        Activity screen = goOnline();
        assertTrue(Device.texts(screen).containsAll(List.of("This device limits the app in the background",
                "Battery optimisation", "Background data (Data Saver)")));
        screen.findViewById(R.id.button_ok).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, settings.getAction());
        assertEquals("package:taxi222.driver", settings.getDataString());
        assertFalse(online());

        screen.findViewById(R.id.button_skip_forevermore).performClick();
        idleMainLooper();
        assertTrue(screen.isFinishing());
        assertTrue(online());
        main.findViewById(R.id.main_status_switch_off).performClick();
        idleMainLooper();
        assertFalse(online());
        // Both restrictions still apply, yet after going offline and back online no screen is
        // started, which shows the skip was kept.
        assertNull(goOnline());
        assertTrue(online());
    }

    @Test
    public void aWrongTimeAndZoneShowTheCorrectOnesAndVerifyAgainClosesOnlyOnceBothAgree() {
        server.timeZone = "Europe/Berlin";
        // The server clock runs ten minutes ahead, so the time check fails even after the time
        // zone is made to match.
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofMinutes(10));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        DriverSyncTimeActivity screen = (DriverSyncTimeActivity) goOnline();
        List<String> texts = Device.texts(screen);
        assertTrue(texts.get(1), texts.get(1).startsWith("Correct time: "));
        // Only the prefix is compared because Berlin's offset is GMT+01:00 or GMT+02:00 depending
        // on the date; Tokyo's fixed +09:00 can be checked in full.
        assertTrue(texts.get(2), texts.get(2).startsWith("Correct time zone: Europe/Berlin (GMT+0"));
        assertEquals("Time zone on this device: Asia/Tokyo (GMT+09:00)", texts.get(3));
        screen.findViewById(R.id.sync_time_button_settings).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, nextStarted().getAction());

        // With the zone fixed but the clock still ten minutes off, verify again must keep the
        // screen open and the driver offline.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        screen.findViewById(R.id.sync_time_button_verify_again).performClick();
        idleMainLooper();
        assertFalse(screen.isFinishing());
        assertFalse(online());

        server.clock = Clock.systemUTC();
        screen.findViewById(R.id.sync_time_button_verify_again).performClick();
        idleMainLooper();
        assertTrue(screen.isFinishing());
        assertTrue(online());
    }
}

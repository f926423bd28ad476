package taxi222.driver;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanviren.taxi.driver.plugin.service.ForegroundNotificationService;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import application.App;
import dispatch.StandInDispatchServer;
import registry.Registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class MainTest {
    private static final String PHONE = "+16502530000";

    private static DriverMainActivity mainScreen() {
        Device.setReady();
        return (DriverMainActivity) Device.signIn("650 253 0000");
    }

    private static StandInDispatchServer server(DriverMainActivity screen) {
        return (StandInDispatchServer) App.of(screen).client;
    }

    private static int color(DriverMainActivity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    private static int sosAbove(DriverMainActivity screen) {
        return ((RelativeLayout.LayoutParams) screen.findViewById(R.id.sos_round_view).getLayoutParams())
                .getRule(RelativeLayout.ABOVE);
    }

    @Test
    public void theStatusSwitchTakesTheDriverOnlineWithTheServiceAndOfflineAgain() {
        DriverMainActivity screen = mainScreen();
        Application app = RuntimeEnvironment.getApplication();
        SwitchCompat statusSwitch = screen.findViewById(R.id.main_status_switch);
        assertTrue(Device.texts(screen).containsAll(List.of("Offline", "Online")));
        assertFalse(statusSwitch.isChecked());
        assertEquals("You are offline", screen.presenter.titleDrawable.text);

        screen.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();

        assertTrue(server(screen).driverState(PHONE).online);
        assertTrue(statusSwitch.isChecked());
        assertEquals("You are online", screen.presenter.titleDrawable.text);
        assertEquals(screen.getColor(R.color.primary_color), color(screen, R.id.main_status_container));
        assertEquals(R.id.main_working_radius_button_container, sosAbove(screen));

        // The system runs the service the screen started: it shows the starter's notification, ongoing.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<ForegroundNotificationService> service =
                Robolectric.buildService(ForegroundNotificationService.class, started).create().startCommand(0, 1);
        idleMainLooper();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Taxi Driver", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You are online and receive offers.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_notification_normal, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(Registry.of(app).services().isRunning(ForegroundNotificationService.class));

        statusSwitch.performClick();
        idleMainLooper();

        assertFalse(server(screen).driverState(PHONE).online);
        assertFalse(statusSwitch.isChecked());
        assertEquals(screen.getColor(R.color.black), color(screen, R.id.main_status_container));
        assertEquals(R.id.main_channels_container, sosAbove(screen));
        assertEquals(ForegroundNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(Registry.of(app).services().isRunning(ForegroundNotificationService.class));
    }

    @Test
    public void whenTheServerRefusesTheSwitchGoesBackAndTheErrorShows() {
        DriverMainActivity screen = mainScreen();
        App.of(screen).session.token = "ended";
        SwitchCompat statusSwitch = screen.findViewById(R.id.main_status_switch);

        statusSwitch.performClick();
        idleMainLooper();

        assertFalse(statusSwitch.isChecked());
        assertFalse(server(screen).driverState(PHONE).online);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your session has ended. Sign in again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}

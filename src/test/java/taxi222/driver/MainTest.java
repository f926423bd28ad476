/*
 * Robolectric tests of the driver's main screen. Each test drives the screen with taps and idles
 * the main looper, then checks both the views and the dispatch server's record of the driver,
 * which it reaches through server(). Every test signs in afresh through mainScreen or
 * OfferTest.online, so no screen state carries over between tests. Server data such as orders,
 * channels or cooldowns is seeded before sign-in whenever the screen must show it on first load.
 * Small helpers read background colours, layout rules, list rows and the map controller out of the
 * screen, so assertions can compare them with resource ids and coordinates.
 */
package taxi222.driver;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.plugin.service.ForegroundNotificationService;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import application.App;
import maps.MapController;
import registry.Registry;

import static org.junit.Assert.assertEquals;
import static taxi222.driver.OfferTest.AIRPORT;
import static taxi222.driver.OfferTest.HOTEL;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.server;
import static taxi222.driver.CreditTest.text;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class MainTest {
    /**
     * The driver's number in international form, which is how the server keys driver state and
     * emergencies. Sign-in types the same number in national form.
     */
    private static final String PHONE = "+16502530000";

    /**
     * Marks the device ready and signs in, then returns the main screen that sign-in lands on. The
     * cast fails the test if sign-in ends on any other screen.
     */
    private static DriverMainActivity mainScreen() {
        Device.setReady();
        return (DriverMainActivity) Device.signInToMainScreen("650 253 0000");
    }

    /**
     * Reads a view's solid background colour. The cast throws ClassCastException, and so fails the
     * test, if the background is not a ColorDrawable.
     */
    private static int color(DriverMainActivity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    /**
     * Returns the id of the view the SOS button is laid out above, or 0 when no ABOVE rule is set.
     * The tests use it to see which panel the button sits over when online and when offline.
     */
    private static int sosAbove(DriverMainActivity screen) {
        return ((RelativeLayout.LayoutParams) screen.findViewById(R.id.sos_round_view).getLayoutParams())
                .getRule(RelativeLayout.ABOVE);
    }

    @Test
    public void theStatusSwitchTakesTheDriverOnlineWithTheServiceAndOfflineAgain() {
        DriverMainActivity screen = mainScreen();
        Application app = RuntimeEnvironment.getApplication();
        SwitchCompat statusSwitch = screen.findViewById(R.id.main_status_switch);
        // Both switch labels are on screen while the driver is offline.
        assertTrue(Device.texts(screen).containsAll(List.of("Offline", "Online")));
        assertFalse(statusSwitch.isChecked());
        assertEquals("You are offline", screen.presenter.titleDrawable.text);

        // Going online is a tap on the On label, not on the switch. After idling, the server
        // records the driver online and the switch turns checked.
        screen.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();

        assertTrue(server().driverState(PHONE).online);
        assertTrue(statusSwitch.isChecked());
        assertEquals("You are online", screen.presenter.titleDrawable.text);
        assertEquals(screen.getColor(R.color.primary_color), color(screen, R.id.main_status_container));
        // Online, the SOS button sits above the working-radius button. Offline, it moves above the
        // channels panel, as checked further down.
        assertEquals(R.id.main_working_radius_button_container, sosAbove(screen));

        // The system runs the service the screen started: it shows the starter's notification, ongoing.
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric records started services but never runs them. So the test builds the service
        // from the recorded intent and delivers one start command itself, with flags 0 and start
        // id 1.
        ServiceController<ForegroundNotificationService> service =
                Robolectric.buildService(ForegroundNotificationService.class, started).create().startCommand(0, 1);
        idleMainLooper();
        // The last notification the service passed to startForeground is read from its shadow.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Taxi Driver", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You are online and receive offers.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_notification_normal, notification.getSmallIcon().getResId());
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The registry must report the service running after create and start, and not running
        // after destroy below.
        assertTrue(Registry.of(app).services().isRunning(ForegroundNotificationService.class));
        // Tapping the notification starts its pending intent's saved intent, and the next activity
        // must be the main screen.
        Device.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(Device.next() instanceof DriverMainActivity);

        // Going offline is a tap on the switch itself.
        statusSwitch.performClick();
        idleMainLooper();

        assertFalse(server().driverState(PHONE).online);
        assertFalse(statusSwitch.isChecked());
        assertEquals(screen.getColor(R.color.black), color(screen, R.id.main_status_container));
        assertEquals(R.id.main_channels_container, sosAbove(screen));
        // Going offline records a stop request for the service. Robolectric does not act on it, so
        // destroy is called by hand before the registry can see the service gone.
        assertEquals(ForegroundNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(Registry.of(app).services().isRunning(ForegroundNotificationService.class));
    }

    @Test
    public void whenTheServerRefusesTheSwitchGoesBackAndTheErrorShows() {
        DriverMainActivity screen = mainScreen();
        // With the session token replaced, the server refuses the request. The switch must fall
        // back to unchecked, no service may be started, and the server's message shows in a
        // dialog.
        App.of(screen).session.token = "ended";
        SwitchCompat statusSwitch = screen.findViewById(R.id.main_status_switch);

        statusSwitch.performClick();
        idleMainLooper();

        assertFalse(statusSwitch.isChecked());
        assertFalse(server().driverState(PHONE).online);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your session has ended. Sign in again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void todaysTotalsAndTheCooldownComeFromTheServer() {
        // Orders are timed at 00:01 today, so the second order, placed one minute later, still
        // falls on today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        long early = today.getTimeInMillis();
        String first = server().placeOrder("Ann", "+16505550101", "Airport", early, 104250, HOTEL, AIRPORT);
        server().startTrip(first, PHONE);
        server().finishTrip(first, 21_400, 30 * 60);
        String second = server().placeOrder("Bo", "+16505550102", "City", early + 60_000, 3100, AIRPORT, HOTEL);
        server().startTrip(second, PHONE);
        server().finishTrip(second, 9_200, 10 * 60);
        // Placed five hours before 00:01, this trip falls on the previous day and must be left out
        // of today's totals.
        String yesterday = server().placeOrder("Cy", "+16505550103", "City", early - 5 * 3_600_000L, 999, HOTEL, AIRPORT);
        server().startTrip(yesterday, PHONE);
        server().finishTrip(yesterday, 5_000, 3_600);
        // A cooldown of 5 × 60,000 = 300,000 ms, which the screen counts down from 5:00.
        server().imposeCooldown(PHONE, "Too many declined offers", 5 * 60_000);

        DriverMainActivity screen = mainScreen();

        // Totals of today's two trips only: 30 + 10 = 40 min; 21,400 + 9,200 = 30,600 m, shown as
        // 30.6 km; and 104,250 + 3,100 = 107,350 cents, shown as $1,073.50.
        assertEquals("0 h 40 min", text(screen, R.id.main_total_duration));
        assertEquals("2 rides", text(screen, R.id.main_total_rides));
        assertEquals("30.6 km", text(screen, R.id.main_total_distance));
        assertEquals("$1,073.50", text(screen, R.id.main_total_earned));
        assertEquals("Too many declined offers", text(screen, R.id.cooldown_title));
        // The countdown may have ticked since it began, so any time from 0:00 to 4:59, or exactly
        // 5:00, is accepted.
        assertTrue(text(screen, R.id.cooldown_time).matches("[0-4]:[0-5][0-9]|5:00"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_cooldown_container).getVisibility());
    }

    @Test
    public void theRadiusControlsChangeTheWorkingRadiusOnTheServerWithinItsLimits() {
        // Starts online. The button hint shows the 5 km radius, and the radius controls stay
        // hidden until the button is tapped.
        DriverMainActivity screen = OfferTest.online();
        assertEquals("5 km", text(screen, R.id.main_working_radius_button_hint));
        assertEquals(View.GONE, screen.findViewById(R.id.main_working_radius_controls_container).getVisibility());

        screen.findViewById(R.id.main_working_radius_button).performClick();
        idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_working_radius_controls_container).getVisibility());
        screen.findViewById(R.id.main_working_radius_plus_button).performClick();
        idleMainLooper();

        // Each step is stored on the server and shown both in the controls and in the button hint:
        // 5 + 1 = 6 km.
        assertEquals(6, server().driverState(PHONE).workingRadiusKm);
        assertEquals("6 km", text(screen, R.id.main_working_radius_text_view));
        assertEquals("6 km", text(screen, R.id.main_working_radius_button_hint));

        // Five steps down from 6 reach 1 km. There the minus button turns disabled while plus
        // stays enabled, so 1 km is the lowest radius the screen allows.
        for (int i = 0; i < 5; i++) {
            screen.findViewById(R.id.main_working_radius_minus_button).performClick();
            idleMainLooper();
        }
        assertEquals(1, server().driverState(PHONE).workingRadiusKm);
        assertFalse(screen.findViewById(R.id.main_working_radius_minus_button).isEnabled());
        assertTrue(screen.findViewById(R.id.main_working_radius_plus_button).isEnabled());
    }

    @Test
    public void theScheduledSheetCountsNewJobsAndItsIndicatorSetsWhetherTheDriverTakesThemWhileOffline() {
        // An order placed one hour ahead counts as one new scheduled job.
        server().placeOrder("Ann", "+16505550101", "Airport", System.currentTimeMillis() + 3_600_000, 4250,
                HOTEL, AIRPORT);
        DriverMainActivity screen = mainScreen();
        assertEquals("1 new", text(screen, R.id.main_scheduled_new));
        View indicator = screen.findViewById(R.id.main_get_future_orders_when_offline);

        // Each tap flips the server's scheduledJobsWhileOffline flag, and the indicator's drawable
        // follows it: green when on, gray when off.
        indicator.performClick();
        idleMainLooper();
        assertTrue(server().driverState(PHONE).scheduledJobsWhileOffline);
        assertEquals(R.drawable.circle_green, shadowOf(indicator.getBackground()).getCreatedFromResId());

        indicator.performClick();
        idleMainLooper();
        assertFalse(server().driverState(PHONE).scheduledJobsWhileOffline);
        assertEquals(R.drawable.circle_gray, shadowOf(indicator.getBackground()).getCreatedFromResId());
    }

    /**
     * Rows are read from the RecyclerView's laid-out children. The row index therefore matches the
     * adapter position only while the list is unscrolled.
     */
    private static SwitchCompat switchOfRow(DriverSelectChannelsActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.select_channel_list);
        return list.getChildAt(row).findViewById(R.id.select_channel_list_item_switch);
    }

    @Test
    public void theChannelsSheetShowsTheChannelsThatAreOnWhileOfflineAndItsScreenRefusesASaveWithNoneOnAndSavesOneTurnedOff() {
        // Both channels start on, so the sheet counts 2 of 2 and lists both.
        server().addChannel("Airport");
        server().addChannel("Downtown");
        DriverMainActivity screen = mainScreen();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_channels_container).getVisibility());
        assertEquals("2 of 2 channels on", text(screen, R.id.main_channels_count));
        assertEquals("Airport, Downtown", text(screen, R.id.main_channels_list));

        screen.findViewById(R.id.main_channels_container).performClick();
        DriverSelectChannelsActivity channels =
                (DriverSelectChannelsActivity) Device.start(Device.started(DriverSelectChannelsActivity.class));
        assertTrue(Device.texts(channels).containsAll(List.of("Airport", "Downtown")));
        assertTrue(switchOfRow(channels, 0).isChecked());
        // Tapping both switches turns every channel off. OK must then refuse with a dialog, keep
        // the channels screen open, and leave the main screen's count unchanged.
        switchOfRow(channels, 0).performClick();
        switchOfRow(channels, 1).performClick();
        channels.findViewById(R.id.select_channel_button_ok).performClick();
        idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn on at least one channel.", shadowOf(dialog).getMessage().toString());
        assertFalse(channels.isFinishing());
        assertEquals("2 of 2 channels on", text(screen, R.id.main_channels_count));

        // Turning the first channel back on leaves only the second off, so the save goes through.
        // The screen finishes, and the main screen shows 1 of 2 with only the first channel
        // listed.
        dialog.dismiss();
        switchOfRow(channels, 0).performClick();
        channels.findViewById(R.id.select_channel_button_ok).performClick();
        idleMainLooper();
        assertTrue(channels.isFinishing());
        assertEquals("1 of 2 channels on", text(screen, R.id.main_channels_count));
        assertEquals("Airport", text(screen, R.id.main_channels_list));

        // Once the driver is online, the channels panel is hidden.
        screen.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();
        assertEquals(View.GONE, screen.findViewById(R.id.main_channels_container).getVisibility());
    }

    @Test
    public void inPortraitTheTotalsSheetSlidesOutUnderTheStatusOnATap() {
        DriverMainActivity screen = mainScreen();
        View totals = screen.findViewById(R.id.main_total_info_container);
        View status = screen.findViewById(R.id.main_status_container);
        // The collapsed position is kept so the test can show that the tap moved the sheet.
        float collapsed = totals.getY();

        totals.performClick();
        // One second of looper time lets the slide animation run to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The open sheet's top must sit one margin below the status bar's bottom, to within half a
        // pixel.
        assertEquals(status.getBottom() + screen.marginPx, totals.getY(), 0.5f);
        assertNotEquals(collapsed, totals.getY(), 0.5f);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheTotalsStayAndTheRadiusControlsShowAtOnce() {
        // Runs with the land qualifier, so the landscape layout is used, and with the driver
        // online.
        DriverMainActivity screen = OfferTest.online();
        View totals = screen.findViewById(R.id.main_total_info_container);
        float y = totals.getY();

        // A tap on the totals leaves them where they were, even after the animation time has
        // passed.
        totals.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(y, totals.getY(), 0.5f);

        // The radius controls show without any idling, and the cards take exactly half the map's
        // width.
        screen.findViewById(R.id.main_working_radius_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_working_radius_controls_container).getVisibility());
        assertEquals(screen.mapTouchLayout.getWidth() / 2, screen.findViewById(R.id.main_cards_container).getWidth());
    }

    /**
     * Captures the controller handed to getMapAsync. A one-element array lets the lambda store it,
     * and idling runs the callback. Returns null if the callback never runs.
     */
    private static MapController map(DriverMainActivity screen) {
        MapController[] map = new MapController[1];
        screen.mapFragment.getMapAsync(controller -> map[0] = controller);
        idleMainLooper();
        return map[0];
    }

    @Test
    public void whileATripRunsBackToTripShowsTheMapMarksItSwitchesItsLayersGoesToMyLocationAndSosReportsTheEmergency() {
        // The trip is started and the driver's location is set before sign-in, so the main screen
        // opens with a running trip.
        String order = server().placeOrder("Ann", "+16505550101", "Airport", System.currentTimeMillis(), 4250,
                HOTEL, AIRPORT);
        server().startTrip(order, PHONE);
        OfferTest.driverAt(40.7, -73.9);
        DriverMainActivity screen = mainScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_back_to_trip_button).getVisibility());
        MapController map = map(screen);

        // Two markers, at pickup and drop-off: the first at the hotel's 40.75 latitude, the second
        // at the airport's -73.78 longitude. The camera starts on the pickup's latitude.
        assertEquals(2, map.markers.size());
        assertEquals(40.75, map.markers.get(0).latitude, 1e-9);
        assertEquals(-73.78, map.markers.get(1).longitude, 1e-9);
        assertEquals(40.75, map.cameraLatitude, 1e-9);

        // The traffic and heatmap layers each turn on with one tap, while the drivers layer stays
        // off.
        screen.findViewById(R.id.main_traffic_button).performClick();
        screen.findViewById(R.id.main_show_heatmap_button).performClick();
        assertTrue(map.trafficEnabled);
        assertTrue(map.heatmapVisible);
        assertFalse(map.driversVisible);

        // My location moves the camera to the driver's 40.7 latitude, and the map then holds three
        // markers.
        screen.findViewById(R.id.main_my_location).performClick();
        idleMainLooper();
        assertEquals(40.7, map.cameraLatitude, 1e-9);
        assertEquals(3, map.markers.size());

        // SOS files exactly one emergency for this driver on the server and confirms it with a
        // toast.
        screen.findViewById(R.id.sos_round_view).performClick();
        idleMainLooper();
        assertEquals(1, server().emergencies(PHONE).size());
        assertEquals("Your emergency was reported. Help is on the way.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the scheduled-jobs and recent-jobs screens through Robolectric and checks what the driver
 * sees against order state read back from the server. Orders are created with placeOrder and then
 * booked, finished or cancelled through CreditTest.server(). Every server call is followed by
 * idleMainLooper so the queued callback runs before the next assertion. Screen text is read only
 * after the relevant RecyclerView has been measured and laid out, because rows do not exist until
 * then. Each test gets a fresh instance, and so a fresh sign-in through the main field.
 */
package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import application.App;
import dispatch.Order;
import maps.MapController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.callback;

/** Scheduled and recent jobs: the lists, from the main screen, and a job's page, from a row of its list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ScheduledJobTest {
    /**
     * One day in milliseconds, 86,400,000; tests add multiples of it to the current time to set a
     * pickup, e.g. 3 * DAY + 60 * 60_000 is three days and one hour ahead.
     */
    static final long DAY = 24 * 60 * 60_000L;
    /**
     * JUnit builds a new instance for every test method, so each test starts from its own
     * signed-in main screen.
     */
    private final Activity main = Device.signInToMainScreen("650 253 0000");

    /**
     * Returns the new order's id; the later assertions read 2550 back as "$25.50", the first
     * address as the pickup, the last as the final stop, and the three together as three map
     * markers and "2 drop-offs".
     */
    private static String placeOrder(long pickupTime) {
        return CreditTest.server().placeOrder("Anna Price", "+16502530101", "City taxi",
                pickupTime, 2550, new Order.Address("12 Main St", "Springfield", 40.0, -75.0),
                new Order.Address("3 Oak Ave", "Springfield", 40.1, -75.1),
                new Order.Address("Central Station", "Shelbyville", 40.2, -75.2));
    }

    /**
     * Books under this driver's own session token; the callback ignores the returned order and
     * idling the looper makes the booking land before the method returns.
     */
    private void book(String id) {
        CreditTest.server().bookJob(App.of(main).session.token, id, callback(order -> { }));
        idleMainLooper();
    }

    /**
     * Reads the order's current state from the server; if the callback has not delivered by the
     * time the looper is idle, found.get(0) throws IndexOutOfBoundsException instead of returning
     * stale data.
     */
    static Order order(Activity screen, String id) {
        List<Order> found = new ArrayList<>();
        App.of(screen).client.order(App.of(screen).session.token, id, callback(found::add));
        idleMainLooper();
        return found.get(0);
    }

    /**
     * The rows result is discarded: the call only forces the list to measure and lay out, so its
     * rows are in the hierarchy when Device.texts reads the whole screen.
     */
    private static List<String> texts(Activity screen, int listId) {
        SendCreditTest.rows(screen, listId);
        return Device.texts(screen);
    }

    private static List<String> texts(DriverScheduledJobsActivity screen) {
        return texts(screen, R.id.scheduled_jobs_recycler_view);
    }

    /**
     * Tab 0 holds the jobs open to take and tab 1 the driver's own bookings, judging by the
     * empty-state texts the tests expect on each.
     */
    private DriverScheduledJobsActivity open(int tab) {
        main.findViewById(R.id.side_menu_scheduled_jobs).performClick();
        DriverScheduledJobsActivity list = (DriverScheduledJobsActivity) Device.next();
        ((TabLayout) list.findViewById(R.id.scheduled_jobs_tabs)).getTabAt(tab).select();
        // Lays out the list so a row exists for openJob's findViewById to click.
        texts(list);
        return list;
    }

    /**
     * findViewById returns the first matching row, so this opens the top job in the chosen tab.
     */
    private DriverScheduledJobActivity openJob(int tab) {
        open(tab).findViewById(R.id.scheduled_jobs_item).performClick();
        return (DriverScheduledJobActivity) Device.next();
    }

    /**
     * Signs in a second driver with its own token, so the booking comes from someone other than
     * the main screen's driver.
     */
    private void bookedByAnotherDriver(String orderId) {
        String token = CreditTest.driver("+16502530202", "Bo Reed", "7XYZ321");
        CreditTest.server().bookJob(token, orderId, callback(order -> { }));
        idleMainLooper();
    }

    /**
     * Sizes the slider to 1000 by 100 pixels first, because touch coordinates mean nothing to an
     * unlaid view; the drag then runs from x = 10 to x = 990, 98% of the track, all at one
     * timestamp.
     */
    static void slide(Activity page, int sliderId) {
        SlideToActionView slider = page.findViewById(sliderId);
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 990, 50, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 990, 50, 0));
        idleMainLooper();
    }

    /**
     * Returns an empty string for a hidden slider, so one equality check covers both its
     * visibility and its label.
     */
    static String slider(Activity page, int sliderId) {
        SlideToActionView slider = page.findViewById(sliderId);
        return slider.getVisibility() == View.VISIBLE ? slider.getText() : "";
    }

    @Test
    public void acceptingAJobBooksItAndMovesItToMyJobs() {
        // Pickup three days and one hour ahead, which the row shows as "in 3 d".
        String id = placeOrder(System.currentTimeMillis() + 3 * DAY + 60 * 60_000);
        main.findViewById(R.id.main_scheduled_container).performClick();
        DriverScheduledJobsActivity screen = (DriverScheduledJobsActivity) Device.next();
        assertTrue(texts(screen).containsAll(List.of("Available", "12 Main St", "2 drop-offs", "Central Station",
                "in 3 d", "Accept")));

        // The assertions before idleMainLooper see the in-flight state: Accept is gone and the
        // progress view is shown while the booking request is still queued.
        screen.findViewById(R.id.scheduled_jobs_item_accept_button).performClick();
        assertFalse(texts(screen).contains("Accept"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scheduled_jobs_item_progress).getVisibility());
        idleMainLooper();
        assertEquals(Order.Status.BOOKED, order(screen, id).status);
        // Once booked, the job leaves the available tab, which then shows its empty message.
        assertTrue(texts(screen).contains("There are no scheduled jobs to take now."));

        ((TabLayout) screen.findViewById(R.id.scheduled_jobs_tabs)).getTabAt(1).select();
        // Under the second tab the same job appears without an Accept button.
        List<String> mine = texts(screen);
        assertTrue(mine.contains("12 Main St"));
        assertFalse(mine.contains("Accept"));
    }

    @Test
    public void aJobTakenByAnotherDriverBeforeAcceptingShowsTheServersErrorAndLeavesBothTabsEmpty() {
        String id = placeOrder(System.currentTimeMillis() + 2 * DAY);
        DriverScheduledJobsActivity screen = open(0);
        // The other driver books after the list has already shown the job, so the stale row's
        // Accept meets a server refusal.
        bookedByAnotherDriver(id);
        screen.findViewById(R.id.scheduled_jobs_item_accept_button).performClick();
        idleMainLooper();
        assertEquals("This job has already been taken by another driver.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // After the refusal the job is in neither tab: not available, and not booked by this
        // driver.
        assertTrue(texts(screen).contains("There are no scheduled jobs to take now."));
        ((TabLayout) screen.findViewById(R.id.scheduled_jobs_tabs)).getTabAt(1).select();
        assertTrue(texts(screen).contains("You have not booked any scheduled jobs."));
    }

    @Test
    public void theOfflineSwitchIsKeptByTheServer() {
        // open(0) is called twice: the second call is a new activity, so the checked switch must
        // come from the server, not from the first view.
        open(0).findViewById(R.id.scheduled_jobs_receive_jobs_when_offline).performClick();
        idleMainLooper();
        assertTrue(((SwitchCompat) open(0).findViewById(R.id.scheduled_jobs_receive_jobs_when_offline)).isChecked());
    }

    @Test
    public void aCardOpensItsJobAndSlidingToAcceptBooksIt() {
        String id = placeOrder(System.currentTimeMillis() + 2 * DAY);
        DriverScheduledJobActivity page = openJob(0);
        List<String> texts = texts(page, R.id.driver_scheduled_job_addresses);
        assertTrue(texts.containsAll(List.of("Scheduled job", "A", "12 Main St", "C", "Central Station", "City taxi",
                "$25.50", "See later")));
        // The passenger's name stays hidden until the job is booked.
        assertFalse(texts.contains("Anna Price"));

        slide(page, R.id.driver_scheduled_job_accept_button);
        assertEquals(Order.Status.BOOKED, order(page, id).status);
        assertTrue(texts(page, R.id.driver_scheduled_job_addresses).containsAll(List.of("Anna Price", "Call",
                "Give the job back")));
        assertEquals("Slide to start the trip", slider(page, R.id.driver_scheduled_job_start_widget));
        // Dialling uses the passenger phone given to placeOrder.
        page.findViewById(R.id.driver_offer_details_call_button).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+16502530101", call.getDataString());
    }

    @Test
    public void anOverdueJobShowsInTheErrorStyleAndItsPageGivesItBackOrStartsItsTrip() {
        // Pickup ten minutes in the past, so the booked job counts as overdue and its time is
        // drawn in the error colour asserted below.
        String id = placeOrder(System.currentTimeMillis() - 10 * 60_000);
        book(id);
        DriverScheduledJobsActivity list = open(1);
        assertTrue(texts(list).contains("Overdue"));
        assertEquals(0xFFD32F2F, ((TextView) list.findViewById(R.id.scheduled_jobs_item_time)).getCurrentTextColor());

        list.findViewById(R.id.scheduled_jobs_item).performClick();
        DriverScheduledJobActivity page = (DriverScheduledJobActivity) Device.next();
        // Giving the job back reopens the order and brings back the accept slider on the same
        // page.
        page.findViewById(R.id.driver_offer_details_cancel_button).performClick();
        idleMainLooper();
        assertEquals(Order.Status.OPEN, order(main, id).status);
        assertEquals("Slide to accept", slider(page, R.id.driver_scheduled_job_accept_button));

        slide(page, R.id.driver_scheduled_job_accept_button);
        // Accepting and then starting the trip moves the order to ACCEPTED, closes this page and
        // opens the on-the-way screen.
        slide(page, R.id.driver_scheduled_job_start_widget);
        assertEquals(Order.Status.ACCEPTED, order(main, id).status);
        assertTrue(page.isFinishing());
        assertNotNull(Device.started(DriverOnTheWayActivity.class));
    }

    /**
     * Pickup three days in the past, booked by this driver, as the base for the recent-jobs tests.
     */
    private String bookedJob() {
        String id = placeOrder(System.currentTimeMillis() - 3 * DAY);
        book(id);
        return id;
    }

    private static DriverRecentJobsActivity openRecentJobs(Activity main) {
        main.findViewById(R.id.side_menu_recent_jobs).performClick();
        return (DriverRecentJobsActivity) Device.next();
    }

    /**
     * Clicks the list's second child, then lays out the fees list so its rows are present for the
     * caller's text reads.
     */
    static Activity openOrder(Activity main) {
        DriverRecentJobsActivity list = openRecentJobs(main);
        texts(list, R.id.recent_jobs_recycler_view);
        ((ViewGroup) list.findViewById(R.id.recent_jobs_recycler_view)).getChildAt(1).performClick();
        Activity page = Device.next();
        texts(page, R.id.driver_recent_job_fees_recycler);
        return page;
    }

    @Test
    public void noFinishedJobsShowNoOrdersAndAFinishedJobShowsUnderItsDayWithItsCostDistanceAndDurationAndItsRowOpensItsMoneyAndRoute() {
        String id = bookedJob();
        DriverRecentJobsActivity screen = openRecentJobs(main);
        // A booked but unfinished job is not listed; the empty text shows and the list itself is
        // GONE.
        assertTrue(texts(screen, R.id.recent_jobs_recycler_view).contains("No orders yet"));
        assertEquals(View.GONE, screen.findViewById(R.id.recent_jobs_recycler_view).getVisibility());
        screen.finish();

        // The assertions read 12_400 back as "12.4 km" and 25 * 60 as "25 min"; 200 becomes "Tips:
        // $2.00", so the total is 25.50 + 2.00 = $27.50.
        CreditTest.server().finishTrip(id, 12_400, 25 * 60, 200);
        List<String> texts = texts(openRecentJobs(main), R.id.recent_jobs_recycler_view);
        assertTrue(texts.containsAll(List.of("Recent jobs", "12 Main St", "2 drop-offs", "Central Station", "$25.50",
                "12.4 km · 25 min", "Completed")));
        // Exactly one day heading such as "Monday, 3 June" must appear above the single finished
        // job.
        assertEquals(1, texts.stream().filter(text -> text.matches("[A-Z][a-z]+day, \\d+ [A-Z][a-z]+")).count());

        Activity page = openOrder(main);
        texts = texts(page, R.id.driver_recent_job_addresses);
        // The $2.55 service fee expected here is one tenth of the $25.50 fare.
        assertTrue(texts.containsAll(List.of("Anna Price", "Not paid", "Total", "$27.50", "Tips: $2.00", "Service fee",
                "$2.55", "City taxi", "12.4 km · 25 min", "A", "12 Main St", "C", "Central Station")));
        assertFalse(texts.stream().anyMatch(text -> text.startsWith("Cancellation fee")));

        // A one-slot array lets the lambda hand the controller out; idling delivers it, and its
        // three markers match the three addresses.
        MapController[] map = new MapController[1];
        ((DriverMapFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.map_fragment))
                .getMapAsync(controller -> map[0] = controller);
        idleMainLooper();
        assertEquals(3, map[0].markers.size());
    }

    @Test
    public void anOrderThePassengerCancelledShowsTheCancellationFeeAsItsTotal() {
        // After a passenger cancellation the $5.10 fee, a fifth of the $25.50 fare, becomes the
        // row's and the page's total, and no service fee is shown.
        CreditTest.server().cancelByPassenger(bookedJob());
        assertTrue(texts(openRecentJobs(main), R.id.recent_jobs_recycler_view).contains("$5.10"));
        List<String> texts = texts(openOrder(main), R.id.driver_recent_job_addresses);
        assertTrue(texts.containsAll(List.of("Cancelled by the passenger", "$5.10", "Cancellation fee: $5.10")));
        assertFalse(texts.contains("Service fee"));
    }
}

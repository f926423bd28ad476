package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import application.App;
import dispatch.Order;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.ScheduledJobsTest.DAY;
import static taxi222.driver.ScheduledJobsTest.bookedByAnotherDriver;
import static taxi222.driver.ScheduledJobsTest.callback;
import static taxi222.driver.ScheduledJobsTest.placeOrder;
import static taxi222.driver.ScheduledJobsTest.server;
import static taxi222.driver.ScheduledJobsTest.signedIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ScheduledJobTest {

    /** Opens the scheduled jobs from the main screen and taps the first job's card, on the given tab. */
    static DriverScheduledJobActivity openJob(Activity main, int tab) {
        DriverScheduledJobsActivity list = ScheduledJobsTest.open(main);
        ((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.scheduled_jobs_tabs)).getTabAt(tab).select();
        ScheduledJobsTest.texts(list);
        list.findViewById(R.id.scheduled_jobs_item).performClick();
        return (DriverScheduledJobActivity) Device.next();
    }

    static List<String> texts(DriverScheduledJobActivity page) {
        return ScheduledJobsTest.texts(page, R.id.driver_scheduled_job_addresses);
    }

    /** The driver drags the slider's thumb to its end. */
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

    /** What a slider says, empty while it is hidden. */
    static String slider(Activity page, int sliderId) {
        SlideToActionView slider = page.findViewById(sliderId);
        return slider.getVisibility() == View.VISIBLE ? slider.getText() : "";
    }

    static Order order(Activity screen, String id) {
        List<Order> found = new ArrayList<>();
        server(screen).order(App.of(screen).session.token, id, callback(found::add));
        idleMainLooper();
        return found.get(0);
    }

    @Test
    public void aCardOpensItsJobAndSlidingToAcceptBooksIt() {
        Activity main = signedIn();
        String id = placeOrder(server(main), System.currentTimeMillis() + 2 * DAY);
        DriverScheduledJobActivity page = openJob(main, 0);

        List<String> texts = texts(page);
        assertTrue(texts.containsAll(List.of("Scheduled job", "A", "12 Main St", "B", "3 Oak Ave", "C", "Central Station",
                "City taxi", "$25.50", "Fixed price", "See later")));
        assertEquals("Slide to accept", slider(page, R.id.driver_scheduled_job_accept_button));
        assertFalse(texts.contains("Anna Price"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.driver_scheduled_job_time_line).getVisibility());

        slide(page, R.id.driver_scheduled_job_accept_button);
        assertEquals(Order.Status.BOOKED, order(page, id).status);
        assertEquals("+16502530000", order(page, id).driver);
        texts = texts(page);
        assertTrue(texts.containsAll(List.of("Anna Price", "Call", "Message", "Give the job back")));
        assertEquals("Slide to start the trip", slider(page, R.id.driver_scheduled_job_start_widget));
        assertEquals("", slider(page, R.id.driver_scheduled_job_accept_button));
        assertFalse(texts.contains("See later"));

        page.findViewById(R.id.driver_offer_details_call_button).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+16502530101", call.getDataString());
    }

    @Test
    public void aJobTakenByAnotherDriverWhileItsPageIsOpenCantBeAccepted() {
        Activity main = signedIn();
        StandInDispatchServer server = server(main);
        String id = placeOrder(server, System.currentTimeMillis() + 2 * DAY);
        DriverScheduledJobActivity page = openJob(main, 0);

        bookedByAnotherDriver(server, id);
        slide(page, R.id.driver_scheduled_job_accept_button);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This job has already been taken by another driver.", shadowOf(dialog).getMessage().toString());
        assertEquals("", slider(page, R.id.driver_scheduled_job_accept_button));
    }

    @Test
    public void startingABookedJobStartsItsTripAndGivingItBackOpensItAgain() {
        Activity main = signedIn();
        StandInDispatchServer server = server(main);
        String started = placeOrder(server, System.currentTimeMillis() + DAY);
        server.bookJob(App.of(main).session.token, started, callback(order -> { }));
        idleMainLooper();

        DriverScheduledJobActivity page = openJob(main, 1);
        slide(page, R.id.driver_scheduled_job_start_widget);
        assertEquals(Order.Status.STARTED, order(main, started).status);
        assertTrue(page.isFinishing());

        String given = placeOrder(server, System.currentTimeMillis() + DAY);
        server.bookJob(App.of(main).session.token, given, callback(order -> { }));
        idleMainLooper();
        page = openJob(main, 1);
        page.findViewById(R.id.driver_offer_details_cancel_button).performClick();
        idleMainLooper();
        assertEquals(Order.Status.OPEN, order(main, given).status);
        assertEquals("Slide to accept", slider(page, R.id.driver_scheduled_job_accept_button));
    }

    @Test
    public void anOpenJobsPageLeavesWhenItsLineRunsOutAndATouchStartsTheLineAgain() {
        Activity main = signedIn();
        placeOrder(server(main), System.currentTimeMillis() + DAY);
        DriverScheduledJobActivity page = openJob(main, 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertFalse(page.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(page.isFinishing());
    }
}

package taxi222.driver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import application.App;
import dispatch.StandInDispatchServer;
import maps.MapController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.ScheduledJobTest.DAY;
import static taxi222.driver.ScheduledJobTest.book;
import static taxi222.driver.ScheduledJobTest.placeOrder;
import static taxi222.driver.ScheduledJobTest.texts;

/** The recent jobs list, from the main screen, and a recent order's page, from a row of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class RecentJobsTest {
    private final Activity main = Device.signInToMainScreen("650 253 0000");
    private final StandInDispatchServer server = (StandInDispatchServer) App.of(main).client;

    /** A job the driver booked, three days ago. */
    private String bookedJob() {
        String id = placeOrder(main, System.currentTimeMillis() - 3 * DAY);
        book(main, id);
        return id;
    }

    /** Opens the recent jobs from the main screen's side menu. */
    private DriverRecentJobsActivity open() {
        main.findViewById(R.id.side_menu_recent_jobs).performClick();
        return (DriverRecentJobsActivity) Device.next();
    }

    /** Opens the recent jobs and taps the first order. */
    private Activity openOrder() {
        DriverRecentJobsActivity list = open();
        texts(list, R.id.recent_jobs_recycler_view);
        ((ViewGroup) list.findViewById(R.id.recent_jobs_recycler_view)).getChildAt(1).performClick();
        Activity page = Device.next();
        texts(page, R.id.driver_recent_job_fees_recycler);
        return page;
    }

    @Test
    public void aFinishedJobShowsUnderItsDayWithItsCostDistanceAndDuration() {
        server.finishTrip(bookedJob(), 12_400, 25 * 60, 0);
        List<String> texts = texts(open(), R.id.recent_jobs_recycler_view);
        assertTrue(texts.containsAll(List.of("Recent jobs", "12 Main St", "2 drop-offs", "Central Station", "$25.50",
                "12.4 km · 25 min", "Completed")));
        assertEquals(1, texts.stream().filter(text -> text.matches("[A-Z][a-z]+day, \\d+ [A-Z][a-z]+")).count());
    }

    @Test
    public void noFinishedJobsShowNoOrders() {
        book(main, placeOrder(main, System.currentTimeMillis() + DAY));
        DriverRecentJobsActivity screen = open();
        assertTrue(texts(screen, R.id.recent_jobs_recycler_view).contains("No orders yet"));
        assertEquals(View.GONE, screen.findViewById(R.id.recent_jobs_recycler_view).getVisibility());
    }

    @Test
    public void aRowOpensTheFinishedOrderWithItsMoneyAndRoute() {
        server.finishTrip(bookedJob(), 12_400, 25 * 60, 200);
        Activity page = openOrder();
        List<String> texts = texts(page, R.id.driver_recent_job_addresses);
        assertTrue(texts.containsAll(List.of("Anna Price", "Paid", "Total", "$27.50", "Tips: $2.00", "Service fee",
                "$2.55", "City taxi", "12.4 km · 25 min", "A", "12 Main St", "C", "Central Station")));
        assertFalse(texts.stream().anyMatch(text -> text.startsWith("Cancellation fee")));

        MapController[] map = new MapController[1];
        ((DriverMapFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.map_fragment))
                .getMapAsync(controller -> map[0] = controller);
        idleMainLooper();
        assertEquals(3, map[0].markers.size());
    }

    @Test
    public void anOrderThePassengerCancelledShowsTheCancellationFeeAsItsTotal() {
        server.cancelByPassenger(bookedJob());
        List<String> texts = texts(openOrder(), R.id.driver_recent_job_addresses);
        assertTrue(texts.containsAll(List.of("Cancelled by the passenger", "$5.10", "Cancellation fee: $5.10")));
        assertFalse(texts.contains("Service fee"));
    }
}

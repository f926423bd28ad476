package taxi222.driver;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentOrderActivity;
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
import static taxi222.driver.ScheduledJobsTest.DAY;
import static taxi222.driver.ScheduledJobsTest.callback;
import static taxi222.driver.ScheduledJobsTest.placeOrder;
import static taxi222.driver.ScheduledJobsTest.server;
import static taxi222.driver.ScheduledJobsTest.signedIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class RecentOrderTest {

    /** A job the driver booked, three days ago. */
    static String bookedJob(Activity main) {
        StandInDispatchServer server = server(main);
        String id = placeOrder(server, System.currentTimeMillis() - 3 * DAY);
        server.bookJob(App.of(main).session.token, id, callback(order -> { }));
        idleMainLooper();
        return id;
    }

    /** Opens the recent jobs from the main screen and taps the first order. */
    static DriverRecentOrderActivity openOrder(Activity main) {
        DriverRecentJobsActivity list = RecentJobsTest.open(main);
        RecentJobsTest.texts(list);
        ((android.view.ViewGroup) list.findViewById(R.id.recent_jobs_recycler_view)).getChildAt(1).performClick();
        return (DriverRecentOrderActivity) Device.next();
    }

    static List<String> texts(DriverRecentOrderActivity page) {
        ScheduledJobsTest.texts(page, R.id.driver_recent_job_fees_recycler);
        return ScheduledJobsTest.texts(page, R.id.driver_recent_job_addresses);
    }

    @Test
    public void aRowOpensTheFinishedOrderWithItsMoneyAndRoute() {
        Activity main = signedIn();
        String id = bookedJob(main);
        server(main).finishTrip(id, 12_400, 25 * 60, 200);

        DriverRecentOrderActivity page = openOrder(main);
        List<String> texts = texts(page);
        assertTrue(texts.containsAll(List.of("Anna Price", "Paid", "Total", "$27.50", "Tips: $2.00", "Fees",
                "Service fee", "$2.55", "City taxi", "12.4 km · 25 min", "A", "12 Main St", "C", "Central Station")));
        assertFalse(texts.stream().anyMatch(text -> text.startsWith("Cancellation fee")));

        MapController[] map = new MapController[1];
        ((DriverMapFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment)).getMapAsync(controller -> map[0] = controller);
        idleMainLooper();
        assertEquals(3, map[0].markers.size());
    }

    @Test
    public void anOrderThePassengerCancelledShowsTheCancellationFeeAsItsTotal() {
        Activity main = signedIn();
        String id = bookedJob(main);
        server(main).cancelByPassenger(id);

        DriverRecentJobsActivity list = RecentJobsTest.open(main);
        assertTrue(RecentJobsTest.texts(list).contains("Cancelled"));
        list.finish();

        List<String> texts = texts(openOrder(main));
        assertTrue(texts.containsAll(List.of("Cancelled by the passenger", "$5.10", "Cancellation fee: $5.10")));
        assertFalse(texts.contains("12.4 km · 25 min"));
        assertFalse(texts.contains("Service fee"));
    }
}

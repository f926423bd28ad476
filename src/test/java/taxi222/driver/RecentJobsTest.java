package taxi222.driver;

import android.app.Activity;
import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import application.App;
import dispatch.StandInDispatchServer;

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
public class RecentJobsTest {

    /** Opens the recent jobs from the main screen's side menu. */
    static DriverRecentJobsActivity open(Activity main) {
        main.findViewById(R.id.side_menu_recent_jobs).performClick();
        return (DriverRecentJobsActivity) Device.next();
    }

    static List<String> texts(DriverRecentJobsActivity screen) {
        return ScheduledJobsTest.texts(screen, R.id.recent_jobs_recycler_view);
    }

    @Test
    public void aFinishedJobShowsUnderItsDayWithItsCostDistanceAndDuration() {
        Activity app = signedIn();
        StandInDispatchServer server = server(app);
        long pickup = System.currentTimeMillis() - 3 * DAY;
        String id = placeOrder(server, pickup);
        server.bookJob(App.of(app).session.token, id, callback(order -> { }));
        idleMainLooper();
        server.finishTrip(id, 12_400, 25 * 60, 0);

        List<String> texts = texts(open(app));
        assertTrue(texts.containsAll(List.of("Recent jobs", "12 Main St", "Springfield", "2 drop-offs",
                "Central Station", "$25.50", "12.4 km · 25 min", "Completed")));
        assertFalse(texts.contains("No orders yet"));
        assertEquals(1, texts.stream().filter(text -> text.matches("[A-Z][a-z]+day, \\d+ [A-Z][a-z]+")).count());
    }

    @Test
    public void noFinishedJobsShowNoOrders() {
        Activity app = signedIn();
        StandInDispatchServer server = server(app);
        String id = placeOrder(server, System.currentTimeMillis() + DAY);
        server.bookJob(App.of(app).session.token, id, callback(order -> { }));
        idleMainLooper();

        DriverRecentJobsActivity screen = open(app);
        assertTrue(texts(screen).contains("No orders yet"));
        assertEquals(View.GONE, screen.findViewById(R.id.recent_jobs_recycler_view).getVisibility());
    }
}

package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import application.App;
import dispatch.DispatchClient;
import dispatch.Order;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ScheduledJobsTest {
    static final long DAY = 24 * 60 * 60_000L;

    static StandInDispatchServer server(Activity activity) {
        return (StandInDispatchServer) App.of(activity).client;
    }

    /** A passenger books a ride for a later day: from a pickup to two drop-offs. */
    static String placeOrder(StandInDispatchServer server, long pickupTime) {
        return server.placeOrder("Anna Price", "+16502530101", "City taxi", pickupTime, 2550,
                new Order.Address("12 Main St", "Springfield", 40.0, -75.0),
                new Order.Address("3 Oak Ave", "Springfield", 40.1, -75.1),
                new Order.Address("Central Station", "Shelbyville", 40.2, -75.2));
    }

    /** Opens the scheduled jobs from the main screen's side menu. */
    static DriverScheduledJobsActivity open(Activity main) {
        main.findViewById(R.id.side_menu_scheduled_jobs).performClick();
        return (DriverScheduledJobsActivity) Device.next();
    }

    /** Signs a driver in; the result is the main screen. */
    static Activity signedIn() {
        return Device.signInToMainScreen("650 253 0000");
    }

    static List<String> texts(DriverScheduledJobsActivity screen) {
        return texts(screen, R.id.scheduled_jobs_recycler_view);
    }

    /** The texts on a screen once its list has laid out its rows. */
    static List<String> texts(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return Device.texts(screen);
    }

    /** Another driver signs in on another phone and books the job first. */
    static void bookedByAnotherDriver(StandInDispatchServer server, String orderId) {
        String phone = "+16502530202";
        String[] token = new String[1];
        server.requestSignInCode(phone, callback(result -> { }));
        idleMainLooper();
        String code = server.lastSms(phone).replaceAll("\\D", "");
        server.signIn(phone, code, callback(result -> token[0] = result));
        idleMainLooper();
        server.bookJob(token[0], orderId, callback(result -> { }));
        idleMainLooper();
    }

    static <T> DispatchClient.Callback<T> callback(java.util.function.Consumer<T> onResult) {
        return new DispatchClient.Callback<T>() {
            @Override
            public void onResult(T result) {
                onResult.accept(result);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
    }

    @Test
    public void acceptingAJobBooksItAndMovesItToMyJobs() {
        Activity app = signedIn();
        StandInDispatchServer server = server(app);
        long pickup = System.currentTimeMillis() + 3 * DAY + 60 * 60_000;
        String id = placeOrder(server, pickup);
        app.findViewById(R.id.main_scheduled_container).performClick();
        DriverScheduledJobsActivity screen = (DriverScheduledJobsActivity) Device.next();

        List<String> texts = texts(screen);
        assertTrue(texts.contains("Available"));
        assertTrue(texts.containsAll(List.of("12 Main St", "Springfield", "2 drop-offs", "Central Station",
                "Shelbyville", "in 3 d", "Accept")));
        CardView card = screen.findViewById(R.id.scheduled_jobs_item);
        assertEquals(ContextCompat.getColor(screen, R.color.driver_job_card_background),
                card.getCardBackgroundColor().getDefaultColor());

        screen.findViewById(R.id.scheduled_jobs_item_accept_button).performClick();
        assertFalse(texts(screen).contains("Accept"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scheduled_jobs_item_progress).getVisibility());
        idleMainLooper();

        List<Order> mine = new java.util.ArrayList<>();
        server.scheduledJobs(App.of(screen).session.token, callback(mine::addAll));
        idleMainLooper();
        assertEquals(Order.Status.BOOKED, mine.get(0).status);
        assertEquals("+16502530000", mine.get(0).driver);
        assertEquals(id, mine.get(0).id);
        assertTrue(texts(screen).contains("There are no scheduled jobs to take now."));

        ((TabLayout) screen.findViewById(R.id.scheduled_jobs_tabs)).getTabAt(1).select();
        texts = texts(screen);
        assertTrue(texts.contains("12 Main St"));
        assertFalse(texts.contains("Accept"));
        card = screen.findViewById(R.id.scheduled_jobs_item);
        assertEquals(ContextCompat.getColor(screen, R.color.driver_assigned_job_card_background),
                card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void noJobsShowTheEmptyTextOnEachTab() {
        DriverScheduledJobsActivity screen = open(signedIn());
        assertTrue(texts(screen).contains("There are no scheduled jobs to take now."));
        ((TabLayout) screen.findViewById(R.id.scheduled_jobs_tabs)).getTabAt(1).select();
        assertTrue(texts(screen).contains("You have not booked any scheduled jobs."));
        assertEquals(View.GONE, screen.findViewById(R.id.scheduled_jobs_recycler_view).getVisibility());
    }

    @Test
    public void aJobTakenByAnotherDriverBeforeAcceptingShowsTheServersErrorAndLeavesTheList() {
        Activity app = signedIn();
        StandInDispatchServer server = server(app);
        String id = placeOrder(server, System.currentTimeMillis() + 2 * DAY);
        DriverScheduledJobsActivity screen = open(app);
        assertTrue(texts(screen).contains("12 Main St"));

        bookedByAnotherDriver(server, id);
        screen.findViewById(R.id.scheduled_jobs_item_accept_button).performClick();
        idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This job has already been taken by another driver.",
                shadowOf(dialog).getMessage().toString());
        assertTrue(texts(screen).contains("There are no scheduled jobs to take now."));
        assertFalse(texts(screen).contains("12 Main St"));
    }

    @Test
    public void theOfflineSwitchIsKeptByTheServer() {
        Activity app = signedIn();
        DriverScheduledJobsActivity screen = open(app);
        SwitchCompat offline = screen.findViewById(R.id.scheduled_jobs_receive_jobs_when_offline);
        assertFalse(offline.isChecked());
        offline.performClick();
        idleMainLooper();
        screen.finish();

        DriverScheduledJobsActivity again = open(app);
        assertTrue(((SwitchCompat) again.findViewById(R.id.scheduled_jobs_receive_jobs_when_offline)).isChecked());
    }

    @Test
    public void aBookedJobWhosePickupHasPassedShowsOverdueInTheErrorStyle() {
        Activity app = signedIn();
        StandInDispatchServer server = server(app);
        String id = placeOrder(server, System.currentTimeMillis() - 10 * 60_000);
        server.bookJob(App.of(app).session.token, id, callback(result -> { }));
        idleMainLooper();
        DriverScheduledJobsActivity screen = open(app);
        ((TabLayout) screen.findViewById(R.id.scheduled_jobs_tabs)).getTabAt(1).select();

        assertTrue(texts(screen).contains("Overdue"));
        TextView time = screen.findViewById(R.id.scheduled_jobs_item_time);
        assertEquals(0xFFD32F2F, time.getCurrentTextColor());
    }
}

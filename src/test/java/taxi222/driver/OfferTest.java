package taxi222.driver;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import com.google.common.collect.Iterables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import application.App;
import dispatch.DispatchClient;
import dispatch.Order;
import dispatch.StandInDispatchServer;
import settings.FloatingButtonSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.ScheduledJobTest.order;
import static taxi222.driver.ScheduledJobTest.slide;
import static taxi222.driver.ScheduledJobTest.slider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class OfferTest {

    static DriverMainActivity online() {
        Device.setReady();
        DriverMainActivity main = (DriverMainActivity) Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();
        Device.started(DriverMainActivity.class);
        return main;
    }

    static StandInDispatchServer server(Activity screen) {
        return (StandInDispatchServer) App.of(screen).client;
    }

    static String instantOrder(Activity screen) {
        String id = server(screen).placeInstantOrder("Ann Lee", "+16505550101", "Airport", 4250,
                new Order.Address("5th Avenue 1", "Manhattan", 40.75, -73.99),
                new Order.Address("JFK Terminal 4", "Queens", 40.64, -73.78));
        idleMainLooper();
        return id;
    }

    @Test
    public void anOrderIsOfferedToTheOnlineDriverAndAcceptedOnTheServer() {
        DriverMainActivity main = online();
        String id = instantOrder(main);
        DriverInstantOfferActivity offer = (DriverInstantOfferActivity) Device.next();
        assertTrue(Device.texts(offer).containsAll(List.of("5th Avenue 1", "JFK Terminal 4", "$42.50", "Fixed price",
                "Airport", "I'll be there in 5 min", "Skip")));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.driver_instant_offer_accept_time_line).getVisibility());
        assertEquals("Slide to accept", slider(offer, R.id.driver_instant_offer_accept_button));

        slide(offer, R.id.driver_instant_offer_accept_button);

        assertEquals(Order.Status.ACCEPTED, order(main, id).status);
        assertEquals(5, order(main, id).arrivalMinutes);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void anOfferLeftToRunOutLapsesOnTheScreenAndAtTheServer() {
        DriverMainActivity main = online();
        String id = instantOrder(main);
        DriverInstantOfferActivity offer = (DriverInstantOfferActivity) Device.next();
        server(main).clock = Clock.offset(Clock.systemUTC(), Duration.ofMillis(StandInDispatchServer.OFFER_MS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInDispatchServer.OFFER_MS));

        assertTrue(offer.isFinishing());
        assertEquals("The offer has lapsed.", ShadowToast.getTextOfLatestToast());
        List<String> errors = new ArrayList<>();
        server(main).acceptOffer(App.of(main).session.token, id, 5, new DispatchClient.Callback<Order>() {
            @Override
            public void onResult(Order result) {
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        });
        idleMainLooper();
        assertEquals(List.of("This offer has lapsed."), errors);
        assertEquals(Order.Status.OPEN, order(main, id).status);
    }

    @Test
    public void offlineDriversGetNoOffersAndABusyDriverNoSecond() {
        Device.setReady();
        DriverMainActivity main = (DriverMainActivity) Device.signInToMainScreen("650 253 0000");
        instantOrder(main);
        assertNull(Device.started(DriverInstantOfferActivity.class));
        main.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();
        instantOrder(main);
        slide(Device.next(), R.id.driver_instant_offer_accept_button);
        instantOrder(main);
        assertNull(Device.started(DriverInstantOfferActivity.class));
    }

    @Test
    public void withTheFloatingButtonOnAnOfferComesOverOtherAppsAndIsAcceptedThere() {
        DriverMainActivity main = online();
        FloatingButtonSettings.setEnabled(main, true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(main.getApplication().getSystemService(WindowManager.class));
        instantOrder(main);
        View skipped = Iterables.getLast(windows.getViews());
        skipped.findViewById(R.id.bubble_reject).performClick();
        assertFalse(windows.getViews().contains(skipped));
        String id = instantOrder(main);
        assertNull(Device.started(DriverInstantOfferActivity.class));
        View panel = Iterables.getLast(windows.getViews());
        assertTrue(Device.texts(panel).containsAll(List.of("5th Avenue 1", "JFK Terminal 4", "$42.50", "Airport")));

        panel.findViewById(R.id.bubble_accept).performClick();
        idleMainLooper();

        assertEquals(Order.Status.ACCEPTED, order(main, id).status);
        assertFalse(windows.getViews().contains(panel));
        assertTrue(Device.next() instanceof DriverOnTheWayActivity);
    }
}

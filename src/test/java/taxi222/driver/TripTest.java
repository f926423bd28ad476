package taxi222.driver;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dispatch.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.OfferTest.instantOrder;
import static taxi222.driver.OfferTest.online;
import static taxi222.driver.ScheduledJobTest.order;
import static taxi222.driver.ScheduledJobTest.slide;
import static taxi222.driver.ScheduledJobTest.slider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class TripTest {

    private static DriverOnTheWayActivity accepted(DriverMainActivity main) {
        instantOrder(main);
        slide(Device.next(), R.id.driver_instant_offer_accept_button);
        return (DriverOnTheWayActivity) Device.next();
    }

    @Test
    public void anAcceptedOrderIsDrivenThroughItsStatesAtTheServer() {
        DriverMainActivity main = online();
        DriverOnTheWayActivity trip = accepted(main);
        String id = "1";
        assertTrue(Device.texts(trip).containsAll(List.of("On the way to the pickup", "Ann Lee", "Cancel the trip")));
        assertEquals("Slide when you arrive", slider(trip, R.id.driver_on_the_way_swipe_button));
        trip.findViewById(R.id.driver_on_the_way_message_button).performClick();
        assertNotNull(Device.started(ChatActivity.class));

        slide(trip, R.id.driver_on_the_way_swipe_button);
        assertEquals(Order.Status.ARRIVED, order(main, id).status);
        assertEquals("Slide to start the trip", slider(trip, R.id.driver_on_the_way_swipe_button));
        slide(trip, R.id.driver_on_the_way_swipe_button);
        assertEquals(Order.Status.STARTED, order(main, id).status);
        assertTrue(Device.texts(trip).containsAll(List.of("On the trip", "$42.50")));
        assertFalse(Device.texts(trip).contains("Cancel the trip"));
        assertTrue(trip.timeText.view.getText().toString().matches("\\d+:\\d\\d"));
        slide(trip, R.id.driver_on_the_way_swipe_button);

        assertEquals(Order.Status.FINISHED, order(main, id).status);
        assertTrue(order(main, id).distanceMeters > 0);
        assertTrue(trip.isFinishing());
        assertTrue(Device.next() instanceof DriverMainActivity);
    }

    @Test
    public void aTripCancelledBeforeThePickupGoesBackToTheMainScreen() {
        DriverMainActivity main = online();
        DriverOnTheWayActivity trip = accepted(main);

        trip.findViewById(R.id.driver_on_the_way_cancel_button).performClick();
        idleMainLooper();

        assertEquals(Order.Status.CANCELLED, order(main, "1").status);
        assertEquals("The trip was cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.next() instanceof DriverMainActivity);
    }

    @Test
    public void backToTripOnTheMainScreenOpensTheRunningTrip() {
        accepted(online());
        DriverMainActivity main = (DriverMainActivity) Device.signInToMainScreen("650 253 0000");

        main.findViewById(R.id.main_back_to_trip_button).performClick();
        idleMainLooper();

        assertTrue(Device.texts(Device.next()).containsAll(List.of("On the way to the pickup", "Ann Lee")));
    }
}

/*
 * Follows an instant order through the driver's trip screens under Robolectric: accepting the
 * offer, sliding through arrival, start and finish, paying, rating the passenger and seeing the
 * result among recent jobs. A second test goes back to a running trip from the main screen and
 * cancels it before pickup. Each slide or button maps to one server call, whose effect is checked
 * on the server's order as well as on screen.
 */
package taxi222.driver;

import android.os.Looper;
import android.widget.RatingBar;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import dispatch.Order;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.OfferTest.driverAt;
import static taxi222.driver.OfferTest.instantOrder;
import static taxi222.driver.OfferTest.online;
import static taxi222.driver.ScheduledJobTest.openOrder;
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
    public void anAcceptedOrderIsDrivenThroughItsStatesAtTheServerThenPaidAndItsPassengerRated() {
        DriverMainActivity main = online();
        DriverOnTheWayActivity trip = accepted(main);
        // placeOrder numbers orders by the map's size plus one, so the single order placed here is
        // "1".
        String id = "1";
        // 500 cents is the $5.00 that takes the $42.50 trip cost down to the $37.50 asked on the
        // payment screen.
        CreditTest.server().grantDiscount(id, 500);
        assertTrue(Device.texts(trip).containsAll(List.of("On the way to the pickup", "Ann Lee", "Cancel the trip")));
        assertEquals("Slide when you arrive", slider(trip, R.id.driver_on_the_way_swipe_button));
        trip.findViewById(R.id.driver_on_the_way_message_button).performClick();
        assertNotNull(Device.started(ChatActivity.class));

        // Each slide is one advanceTrip call: ACCEPTED to ARRIVED, ARRIVED to STARTED with
        // startedAt set, and STARTED to FINISHED.
        slide(trip, R.id.driver_on_the_way_swipe_button);
        assertEquals(Order.Status.ARRIVED, order(main, id).status);
        assertEquals("Slide to start the trip", slider(trip, R.id.driver_on_the_way_swipe_button));
        slide(trip, R.id.driver_on_the_way_swipe_button);
        assertEquals(Order.Status.STARTED, order(main, id).status);
        // These two fixes are 0.01 degrees of latitude apart, about 6,371,000 m × 0.01 × π / 180 ≈
        // 1,112 m, which the trip screen shows as 1.1 km.
        driverAt(40.75, -73.99);
        driverAt(40.76, -73.99);
        idleMainLooper();
        assertTrue(Device.texts(trip).containsAll(List.of("On the trip", "$42.50", "1.1 km")));
        assertFalse(Device.texts(trip).contains("Cancel the trip"));
        assertTrue(trip.timeText.view.getText().toString().matches("\\d+:\\d\\d"));
        // finishTrip sets the service fee to 10% of the cost: 4250 × 10 / 100 = 425 cents, the
        // $4.25 checked at the end.
        slide(trip, R.id.driver_on_the_way_swipe_button);

        assertEquals(Order.Status.FINISHED, order(main, id).status);
        // The server's distance comes from the order's own addresses, not from the fixes above.
        assertTrue(order(main, id).distanceMeters > 0);
        assertTrue(trip.isFinishing());

        DriverPaymentActivity payment = (DriverPaymentActivity) Device.next();
        assertTrue(Device.texts(payment).containsAll(List.of("Payment", "$37.50", "Trip cost: $42.50", "Discount: −$5.00",
                "Paid by cash", "Paid by terminal")));
        assertFalse(Device.texts(payment).contains("Distance"));
        payment.findViewById(R.id.driver_payment_show_details_arrow).performClick();
        idleMainLooper();
        assertTrue(Device.texts(payment).containsAll(List.of("Distance",
                String.format("%.1f km", order(main, id).distanceMeters / 1000.0))));
        payment.findViewById(R.id.driver_payment_paid_by_cash_button).performClick();
        assertTrue(Device.texts(payment).contains("Confirm"));
        payment.findViewById(R.id.driver_payment_confirm_button).performClick();
        idleMainLooper();
        assertTrue(Device.texts(payment).contains("Waiting for the payment to go through…"));
        assertTrue(payment.waitingAnimation.isRunning());
        // pay posts its answer with postDelayed(SETTLE_MS), so idling without moving the clock
        // leaves the payment unset.
        assertNull(order(main, id).payment);
        // Moving the looper clock by SETTLE_MS runs the delayed settle, which sets the payment and
        // calls the screen back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInDispatchServer.SETTLE_MS));
        assertEquals(Order.Payment.CASH, order(main, id).payment);

        DriverPaymentStatusActivity status = (DriverPaymentStatusActivity) Device.next();
        assertTrue(Device.texts(status).containsAll(List.of("Paid by cash", "Ann Lee", "Rate the passenger")));
        RatingBar stars = status.findViewById(R.id.driver_payment_status_rating);
        // Calls the listener as a touch would, with fromUser true; setRating called from code
        // would report false.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        status.findViewById(R.id.driver_payment_status_button_rate).performClick();
        idleMainLooper();
        // ratePassenger accepts the stars only when the order has a payment and the rating is from
        // 1 to 5.
        assertEquals(4, order(main, id).passengerRating);
        status.findViewById(R.id.toolbar_button_right).performClick();
        idleMainLooper();
        assertTrue(Device.next() instanceof DriverMainActivity);
        assertTrue(Device.texts(openOrder(main)).containsAll(List.of("Paid", "$37.50", "Service fee", "$4.25")));
    }

    @Test
    public void backToTripOnTheMainScreenOpensTheRunningTripAndATripCancelledBeforeThePickupGoesBackToTheMainScreen() {
        accepted(online());
        // A fresh main screen: getDriverState reports the order as the running trip while it is
        // ACCEPTED, ARRIVED or STARTED.
        DriverMainActivity main = (DriverMainActivity) Device.launch();

        main.findViewById(R.id.main_back_to_trip_button).performClick();
        idleMainLooper();
        DriverOnTheWayActivity trip = (DriverOnTheWayActivity) Device.next();
        assertTrue(Device.texts(trip).containsAll(List.of("On the way to the pickup", "Ann Lee")));

        // cancelTrip allows only ACCEPTED or ARRIVED and sets cancelledByDriver, which the recent
        // job shows as "Cancelled by you".
        trip.findViewById(R.id.driver_on_the_way_cancel_button).performClick();
        idleMainLooper();
        assertEquals(Order.Status.CANCELLED, order(main, "1").status);
        assertEquals("The trip was cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.next() instanceof DriverMainActivity);
        assertTrue(Device.texts(openOrder(main)).contains("Cancelled by you"));
    }
}

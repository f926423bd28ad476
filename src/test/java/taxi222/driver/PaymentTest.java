package taxi222.driver;

import android.os.Looper;
import android.widget.RatingBar;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import dispatch.Order;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.OfferTest.instantOrder;
import static taxi222.driver.OfferTest.online;
import static taxi222.driver.ScheduledJobTest.order;
import static taxi222.driver.ScheduledJobTest.slide;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class PaymentTest {

    @Test
    public void aFinishedTripIsPaidAndItsPassengerRated() {
        DriverMainActivity main = online();
        String id = instantOrder(main);
        slide(Device.next(), R.id.driver_instant_offer_accept_button);
        DriverOnTheWayActivity trip = (DriverOnTheWayActivity) Device.next();
        for (int step = 0; step < 3; step++) {
            slide(trip, R.id.driver_on_the_way_swipe_button);
        }

        DriverPaymentActivity payment = (DriverPaymentActivity) Device.next();
        assertTrue(Device.texts(payment).containsAll(List.of("Payment", "$42.50", "Paid by cash", "Paid by terminal")));
        assertFalse(Device.texts(payment).contains("Distance"));
        payment.findViewById(R.id.driver_payment_show_details_arrow).performClick();
        idleMainLooper();
        assertTrue(Device.texts(payment).containsAll(List.of("Distance",
                String.format("%.1f km", order(main, id).distanceMeters / 1000.0))));
        payment.findViewById(R.id.driver_payment_paid_by_cash_button).performClick();
        idleMainLooper();
        assertTrue(Device.texts(payment).contains("Waiting for the payment to go through…"));
        assertTrue(payment.waitingAnimation.isRunning());
        assertNull(order(main, id).payment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInDispatchServer.SETTLE_MS));
        assertEquals(Order.Payment.CASH, order(main, id).payment);

        DriverPaymentStatusActivity status = (DriverPaymentStatusActivity) Device.next();
        assertTrue(Device.texts(status).containsAll(List.of("Paid by cash", "Ann Lee", "Rate the passenger")));
        RatingBar stars = status.findViewById(R.id.driver_payment_status_rating);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        status.findViewById(R.id.driver_payment_status_button_rate).performClick();
        idleMainLooper();
        assertEquals(4, order(main, id).passengerRating);
        status.findViewById(R.id.toolbar_button_right).performClick();
        idleMainLooper();
        assertTrue(Device.next() instanceof DriverMainActivity);
    }
}

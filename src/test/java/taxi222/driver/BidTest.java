package taxi222.driver;

import android.view.View;
import android.widget.EditText;

import com.lanviren.taxi.newdriver.view.DriverEnterAmountActivity;
import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class BidTest {

    private static DriverEnterAmountActivity openBid(DriverInstantOfferActivity offer) {
        offer.findViewById(R.id.driver_instant_offer_bid_button).performClick();
        idleMainLooper();
        return (DriverEnterAmountActivity) Device.next();
    }

    @Test
    public void theDriversPriceReachesTheServerAsABid() {
        DriverMainActivity main = OfferTest.online();
        String id = OfferTest.instantOrder(main);
        DriverEnterAmountActivity bid = openBid((DriverInstantOfferActivity) Device.next());
        assertTrue(Device.texts(bid).containsAll(List.of("Your price", "Done", "USD", "42.50")));

        ((EditText) bid.findViewById(R.id.driver_amount_edit)).setText("48.75");
        bid.findViewById(R.id.toolbar_button_right).performClick();
        idleMainLooper();

        assertEquals(Map.of("+16502530000", 4875L), OfferTest.server(main).bids(id));
        assertEquals("Your price was sent to the passenger.", ShadowToast.getTextOfLatestToast());
        assertTrue(bid.isFinishing());
    }

    @Test
    public void anEmptyOrZeroBidCantBeSent() {
        DriverMainActivity main = OfferTest.online();
        String id = OfferTest.instantOrder(main);
        DriverEnterAmountActivity bid = openBid((DriverInstantOfferActivity) Device.next());
        View done = bid.findViewById(R.id.toolbar_button_right);
        EditText amount = bid.findViewById(R.id.driver_amount_edit);

        assertFalse(done.isEnabled());
        amount.setText("0");
        assertFalse(done.isEnabled());
        amount.setText("12");
        assertTrue(done.isEnabled());
        amount.setText("");
        assertFalse(done.isEnabled());
        done.performClick();
        idleMainLooper();
        assertTrue(OfferTest.server(main).bids(id).isEmpty());
    }
}

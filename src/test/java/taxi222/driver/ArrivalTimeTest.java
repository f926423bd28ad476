package taxi222.driver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.view.DriverTimeInputActivity;
import com.lanviren.taxi.driver.view.DriverTimeSelectActivity;
import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import dispatch.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.ScheduledJobTest.slide;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ArrivalTimeTest {

    private static DriverTimeSelectActivity openGrid(DriverInstantOfferActivity offer) {
        offer.findViewById(R.id.driver_instant_offer_estimation_time).performClick();
        idleMainLooper();
        return (DriverTimeSelectActivity) Device.next();
    }

    private static void tap(Activity grid, String title) {
        RecyclerView cells = grid.findViewById(R.id.time_select_grid);
        cells.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 900, 900);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (title.equals(((android.widget.TextView)
                    ((ViewGroup) cell).findViewById(R.id.grid_item_title)).getText().toString())) {
                cell.performClick();
                idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No cell " + title);
    }

    @Test
    public void minutesPickedFromTheGridGoWithTheAcceptance() {
        DriverMainActivity main = OfferTest.online();
        String id = OfferTest.instantOrder(main);
        DriverInstantOfferActivity offer = (DriverInstantOfferActivity) Device.next();

        DriverTimeSelectActivity grid = openGrid(offer);
        tap(grid, "10");
        assertTrue(grid.isFinishing());
        Device.returnTo(offer);
        assertTrue(Device.texts(offer).contains("I'll be there in 10 min"));

        slide(offer, R.id.driver_instant_offer_accept_button);
        assertEquals(10, ScheduledJobTest.order(main, id).arrivalMinutes);
        assertEquals(Order.Status.ACCEPTED, ScheduledJobTest.order(main, id).status);
    }

    @Test
    public void typedMinutesAreTakenFromOneToTwoHours() {
        DriverMainActivity main = OfferTest.online();
        String id = OfferTest.instantOrder(main);
        DriverInstantOfferActivity offer = (DriverInstantOfferActivity) Device.next();
        DriverTimeSelectActivity grid = openGrid(offer);
        assertTrue(Device.texts(grid).containsAll(List.of("3", "45", "Other")));
        tap(grid, "Other");
        DriverTimeInputActivity input = (DriverTimeInputActivity) Device.next();
        View done = input.findViewById(R.id.time_input_button);
        EditText minutes = input.findViewById(R.id.time_input_edit);
        assertFalse(done.isEnabled());
        minutes.setText("121");
        assertFalse(done.isEnabled());
        minutes.setText("0");
        assertFalse(done.isEnabled());

        minutes.setText("25");
        done.performClick();
        idleMainLooper();
        assertTrue(input.isFinishing());
        Device.returnTo(offer);
        assertTrue(Device.texts(offer).contains("I'll be there in 25 min"));
        slide(offer, R.id.driver_instant_offer_accept_button);
        assertEquals(25, ScheduledJobTest.order(main, id).arrivalMinutes);
    }
}

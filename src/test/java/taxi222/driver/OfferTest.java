/*
 * Robolectric tests of instant offers. An order placed on the server must reach an online driver,
 * either as an offer screen or, with the floating button on, as a panel drawn over other apps.
 * Accepting, bidding, picking an arrival time or letting the offer lapse must each show up on the
 * server. Tests go online through online(), set the phone's last location with driverAt and place
 * orders with instantOrder, then take each new screen from Device.next(). The two addresses are
 * shared with MainTest, which checks map markers against their coordinates.
 */
package taxi222.driver;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanviren.taxi.driver.view.DriverTimeInputActivity;
import com.lanviren.taxi.driver.view.DriverTimeSelectActivity;
import com.lanviren.taxi.newdriver.view.DriverEnterAmountActivity;

import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import com.google.common.collect.Iterables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import application.App;
import dispatch.Order;
import dispatch.StandInDispatchServer;
import presenters.InstantOfferPresenter;
import settings.FloatingButtonSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.server;
import static taxi222.driver.ScheduledJobTest.order;
import static taxi222.driver.ScheduledJobTest.slide;
import static taxi222.driver.ScheduledJobTest.slider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class OfferTest {

    /**
     * Signs in and taps the On label, idling so the server records the driver online before any
     * order is placed. MainTest reuses this for screens that need the driver online.
     */
    static DriverMainActivity online() {
        Device.setReady();
        DriverMainActivity main = (DriverMainActivity) Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();
        Device.started(DriverMainActivity.class);
        return main;
    }

    /**
     * Pickup and drop-off used by orders in both test classes. The last two arguments are latitude
     * and longitude, which the map and working-radius checks depend on.
     */
    static final Order.Address HOTEL = new Order.Address("5th Avenue 1", "Manhattan", 40.75, -73.99);
    static final Order.Address AIRPORT = new Order.Address("JFK Terminal 4", "Queens", 40.64, -73.78);

    /**
     * Places an instant order, then idles the main looper so the order is delivered before the
     * caller looks for the offer. Returns the id the server assigned.
     */
    static String instantOrder(Activity screen) {
        String id = server().placeInstantOrder("Ann Lee", "+16505550101", "Airport", 4250, HOTEL, AIRPORT);
        idleMainLooper();
        return id;
    }

    /** The driver's phone last knew it was there. */
    static void driverAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The location is fed to the application's LocationManager shadow, which reports it as the
        // GPS provider's location.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /**
     * Taps the estimated-time line and returns the time grid that opens.
     */
    private static DriverTimeSelectActivity openGrid(DriverInstantOfferActivity offer) {
        offer.findViewById(R.id.driver_instant_offer_estimation_time).performClick();
        idleMainLooper();
        return (DriverTimeSelectActivity) Device.next();
    }

    /**
     * Clicks the first grid cell whose title equals the given text exactly, then idles. Throws
     * AssertionError naming the title when no cell matches, so a missing option fails the test at
     * once.
     */
    private static void tap(Activity grid, String title) {
        for (View cell : SendCreditTest.rows(grid, R.id.time_select_grid)) {
            if (title.equals(((android.widget.TextView) cell.findViewById(R.id.grid_item_title)).getText().toString())) {
                cell.performClick();
                idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No cell " + title);
    }

    /**
     * Taps the bid button and returns the amount screen that opens.
     */
    private static DriverEnterAmountActivity openBid(DriverInstantOfferActivity offer) {
        offer.findViewById(R.id.driver_instant_offer_bid_button).performClick();
        idleMainLooper();
        return (DriverEnterAmountActivity) Device.next();
    }

    @Test
    public void anOrderIsOfferedToTheOnlineDriverAndAcceptedOnTheServer() {
        DriverMainActivity main = online();
        // At latitude 41.5 the driver is 0.75 degrees, about 83 km, north of the pickup at 40.75.
        // The offer must therefore flag the order as outside the 5 km working radius.
        driverAt(41.5, -73.99);
        String id = instantOrder(main);
        // The note is added after the order is placed and must still appear on the offer screen.
        server().passengerNote(id, "Two bags");
        DriverInstantOfferActivity offer = (DriverInstantOfferActivity) Device.next();
        assertTrue(Device.texts(offer).containsAll(List.of("5th Avenue 1", "JFK Terminal 4", "$42.50", "Fixed price",
                "Airport", "I'll be there in 5 min", "Skip", "Outside your working radius", "Two bags")));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.driver_instant_offer_accept_time_line).getVisibility());
        assertEquals("Slide to accept", slider(offer, R.id.driver_instant_offer_accept_button));

        // Sliding accepts with the default 5 minutes. The server stores them, and the offer screen
        // closes.
        slide(offer, R.id.driver_instant_offer_accept_button);

        assertEquals(Order.Status.ACCEPTED, order(main, id).status);
        assertEquals(5, order(main, id).arrivalMinutes);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void anOfferLeftToRunOutLapsesOnTheScreenAndAtTheServer() {
        DriverMainActivity main = online();
        // At latitude 40.76 the driver is about 1.1 km from the pickup, inside the radius, so no
        // radius warning shows.
        driverAt(40.76, -73.99);
        String id = instantOrder(main);
        DriverInstantOfferActivity offer = (DriverInstantOfferActivity) Device.next();
        assertFalse(Device.texts(offer).contains("Outside your working radius"));
        // Both clocks move on by the offer's lifetime. The server's clock moves so the server
        // judges the offer lapsed, and the main looper moves so the screen's own timer fires.
        server().clock = Clock.offset(Clock.systemUTC(), Duration.ofMillis(StandInDispatchServer.OFFER_MS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInDispatchServer.OFFER_MS));

        assertTrue(offer.isFinishing());
        assertEquals("The offer has lapsed.", ShadowToast.getTextOfLatestToast());
        // An accept sent after the lapse is refused with the server's message, and the order stays
        // open.
        InstantOfferPresenter.accept(App.of(main), id, 5, () -> { });
        idleMainLooper();
        assertEquals("This offer has lapsed.", ShadowToast.getTextOfLatestToast());
        assertEquals(Order.Status.OPEN, order(main, id).status);
    }

    @Test
    public void offlineDriversGetNoOffersAndABusyDriverNoSecond() {
        Device.setReady();
        DriverMainActivity main = (DriverMainActivity) Device.signInToMainScreen("650 253 0000");
        // An order placed while the driver is offline starts no offer screen.
        instantOrder(main);
        assertNull(Device.started(DriverInstantOfferActivity.class));
        main.findViewById(R.id.main_status_switch_on).performClick();
        idleMainLooper();
        instantOrder(main);
        // Once the driver is online, the first offer is accepted. The driver is then busy, and a
        // further order starts no offer screen.
        slide(Device.next(), R.id.driver_instant_offer_accept_button);
        instantOrder(main);
        assertNull(Device.started(DriverInstantOfferActivity.class));
    }

    @Test
    public void minutesPickedFromTheGridOrTypedFromOneToTwoHoursGoWithTheAcceptance() {
        DriverMainActivity main = online();
        String id = instantOrder(main);
        DriverInstantOfferActivity offer = (DriverInstantOfferActivity) Device.next();
        DriverTimeSelectActivity grid = openGrid(offer);
        assertTrue(Device.texts(grid).containsAll(List.of("3", "45", "Other")));
        // A picked cell closes the grid, and the offer's time line shows the new minutes.
        tap(grid, "10");
        assertTrue(grid.isFinishing());
        Device.returnTo(offer);
        assertTrue(Device.texts(offer).contains("I'll be there in 10 min"));

        // Other opens a separate screen for typing the minutes.
        tap(openGrid(offer), "Other");
        DriverTimeInputActivity input = (DriverTimeInputActivity) Device.next();
        View done = input.findViewById(R.id.time_input_button);
        EditText minutes = input.findViewById(R.id.time_input_edit);
        // Done stays disabled for an empty field, for 121 and for 0.
        assertFalse(done.isEnabled());
        minutes.setText("121");
        assertFalse(done.isEnabled());
        minutes.setText("0");
        assertFalse(done.isEnabled());

        // 25 is accepted, shown on the offer, and sent with the acceptance.
        minutes.setText("25");
        done.performClick();
        idleMainLooper();
        assertTrue(input.isFinishing());
        Device.returnTo(offer);
        assertTrue(Device.texts(offer).contains("I'll be there in 25 min"));
        slide(offer, R.id.driver_instant_offer_accept_button);
        assertEquals(25, order(main, id).arrivalMinutes);
    }

    @Test
    public void anEmptyOrZeroBidCantBeSentAndTheDriversPriceReachesTheServerAsABid() {
        DriverMainActivity main = online();
        String id = instantOrder(main);
        DriverEnterAmountActivity bid = openBid((DriverInstantOfferActivity) Device.next());
        // The amount screen shows the order's price, 42.50, in USD.
        assertTrue(Device.texts(bid).containsAll(List.of("Your price", "Done", "USD", "42.50")));
        View done = bid.findViewById(R.id.toolbar_button_right);
        EditText amount = bid.findViewById(R.id.driver_amount_edit);
        // Done is disabled at first and for 0. A click on it with the field emptied sends no bid.
        assertFalse(done.isEnabled());
        amount.setText("0");
        assertFalse(done.isEnabled());
        amount.setText("");
        done.performClick();
        idleMainLooper();
        assertTrue(server().bids(id).isEmpty());

        // 48.75 reaches the server as 4875 cents, keyed by the driver's number. A toast confirms
        // it and the screen closes.
        amount.setText("48.75");
        assertTrue(done.isEnabled());
        done.performClick();
        idleMainLooper();
        assertEquals(Map.of("+16502530000", 4875L), server().bids(id));
        assertEquals("Your price was sent to the passenger.", ShadowToast.getTextOfLatestToast());
        assertTrue(bid.isFinishing());
    }

    @Test
    public void withTheFloatingButtonOnAnOfferComesOverOtherAppsWhereItIsDroppedLapsesOrIsAccepted() {
        DriverMainActivity main = online();
        // The floating-button setting and the overlay permission are both turned on. Offers then
        // appear as views added to the window manager rather than as the offer screen.
        FloatingButtonSettings.setEnabled(main, true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(main.getApplication().getSystemService(WindowManager.class));
        instantOrder(main);
        // Each offer adds a view to the window manager, and the newest one is last. Skip removes
        // it.
        View skipped = Iterables.getLast(windows.getViews());
        skipped.findViewById(R.id.bubble_reject).performClick();
        assertFalse(windows.getViews().contains(skipped));
        instantOrder(main);
        View lapsed = Iterables.getLast(windows.getViews());
        // Letting the offer's lifetime pass on the main looper removes the lapsed panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInDispatchServer.OFFER_MS));
        assertFalse(windows.getViews().contains(lapsed));
        // At latitude 41.15 the driver is about 44 km from the pickup, so the panel shows the
        // radius warning. No offer screen is started.
        driverAt(41.15, -73.99);
        String id = instantOrder(main);
        assertNull(Device.started(DriverInstantOfferActivity.class));
        View panel = Iterables.getLast(windows.getViews());
        assertTrue(Device.texts(panel).containsAll(List.of("5th Avenue 1", "JFK Terminal 4", "$42.50", "Airport",
                "Outside your working radius")));

        // Accepting from the panel accepts the order on the server, removes the panel and opens
        // the on-the-way screen.
        panel.findViewById(R.id.bubble_accept).performClick();
        idleMainLooper();

        assertEquals(Order.Status.ACCEPTED, order(main, id).status);
        assertFalse(windows.getViews().contains(panel));
        assertTrue(Device.next() instanceof DriverOnTheWayActivity);
    }
}

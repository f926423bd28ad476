/*
 * Robolectric tests of the credit screen and its top-up, together with the helpers that the other
 * tests in this package share. The tests reach screens the way a driver would, by signing in
 * through Device and tapping a side-menu row. They set up or read the other side directly on the
 * StandInDispatchServer that the app's client is cast to. Callbacks adapt a Consumer and fail the
 * test on any server error, and each step idles the main looper before asserting.
 */
package taxi222.driver;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTopUpCreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import application.App;
import dispatch.DispatchClient;
import dispatch.Profile;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class CreditTest {
    /**
     * The signed-in driver's number with its country code; server-side setup such as addCard finds
     * the driver by it.
     */
    static final String PHONE = "+16502530000";

    /**
     * The cast fails unless the app's client is a StandInDispatchServer.
     */
    static StandInDispatchServer server() {
        return (StandInDispatchServer) App.of(RuntimeEnvironment.getApplication()).client;
    }

    /**
     * Signs in by typing the number in the form the sign-in screen accepts, taps the given row on
     * the main screen, and returns whatever screen that tap started.
     */
    static Activity fromSideMenu(int row) {
        Activity main = Device.signInToMainScreen("650 253 0000");
        main.findViewById(row).performClick();
        return Device.next();
    }

    static DriverCreditInfoActivity creditInfo() {
        return (DriverCreditInfoActivity) fromSideMenu(R.id.side_menu_credit);
    }

    /**
     * onError throws, so a server error fails the test at the call instead of later as a missing
     * result.
     */
    static <T> DispatchClient.Callback<T> callback(java.util.function.Consumer<T> result) {
        return new DispatchClient.Callback<T>() {
            @Override
            public void onResult(T value) {
                result.accept(value);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
    }

    /**
     * Registers a driver through the server alone. It requests a code, reads the first run of four
     * digits in the last SMS to that phone, signs in with it, saves a name and a car plate, and
     * returns the session token. For an SMS reading "Code: 4821", group 1 is "4821".
     */
    static String driver(String phone, String name, String plate) {
        StandInDispatchServer server = server();
        // A one-slot array is used because the lambda can only write to effectively final locals.
        String[] token = new String[1];
        server.requestSignInCode(phone, callback(result -> { }));
        idleMainLooper();
        Matcher code = Pattern.compile("(\\d{4})").matcher(server.lastSms(phone));
        assertTrue(code.find());
        server.signIn(phone, code.group(1), CreditTest.<String>callback(result -> token[0] = result));
        // Idling before token[0] is read lets the sign-in callback fill it.
        idleMainLooper();
        Profile.UserInfo info = new Profile.UserInfo();
        info.name = name;
        info.phone = phone;
        server.saveUserInfo(token[0], info, callback(result -> { }));
        Profile.Car car = new Profile.Car();
        car.plate = plate;
        server.saveCar(token[0], car, callback(result -> { }));
        // One idle covers both saves, and their results are ignored.
        idleMainLooper();
        return token[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Leaves the top-up screen open and returns it, so both it and the credit screen behind it can
     * be checked.
     */
    static DriverTopUpCreditActivity topUp(DriverCreditInfoActivity credit, String amount) {
        credit.findViewById(R.id.credit_info_add_credit).performClick();
        DriverTopUpCreditActivity topUp = (DriverTopUpCreditActivity) Device.next();
        ((EditText) topUp.findViewById(R.id.top_up_credit_edit_amount)).setText(amount);
        topUp.findViewById(R.id.top_up_credit_add_credit_button).performClick();
        idleMainLooper();
        return topUp;
    }

    @Test
    public void topUpAddsTheAmountToTheBalance() {
        // The card is added before the screen opens so that the screen finds it.
        server().addCard(PHONE, "4242424242424242", "12/40");
        DriverCreditInfoActivity credit = creditInfo();
        // The credit screen's texts in order, with a zero balance before any top-up.
        assertEquals(
                java.util.List.of("Credit", "Balance: 0.00 USD", "Add credit", "Payment methods", "Payout", "2",
                        "Transaction history", "Send credit"), Device.texts(credit));

        DriverTopUpCreditActivity topUp = topUp(credit, "25.50");

        // The card is shown masked down to its last four digits, with its expiry.
        assertTrue(Device.texts(topUp).contains("Charged to card \u2022\u2022\u2022\u2022 4242 (expires 12/40)"));
        assertEquals("25.50 USD added. Your balance is 25.50 USD.", text(topUp, R.id.top_up_credit_success));
        // The credit screen behind the top-up is updated as well.
        assertEquals("Balance: 25.50 USD", text(credit, R.id.status_text));
        topUp.onBackPressed();
        assertTrue(topUp.isFinishing());
    }

    @Test
    public void anEmptyOrZeroAmountIsRefusedAndAnExpiredCardWithItsReasonAndTheBalanceStaysAsItWas() {
        // A card whose expiry has already passed.
        server().addCard(PHONE, "4000000000000002", "01/20");
        DriverCreditInfoActivity credit = creditInfo();
        // An empty amount and a zero amount get the same error and no success text; each pass
        // opens a fresh top-up screen over the credit screen.
        for (String amount : new String[]{"", "0"}) {
            DriverTopUpCreditActivity topUp = topUp(credit, amount);
            assertEquals("Enter an amount greater than zero.", text(topUp, R.id.top_up_credit_error));
            assertFalse(Device.texts(topUp).stream().anyMatch(t -> t.contains("added")));
        }
        DriverTopUpCreditActivity topUp = topUp(credit, "10");
        // A valid amount reaches the card, and the card's refusal shows with its last four digits
        // and the reason.
        assertEquals("Card \u2022\u2022\u2022\u2022 0002: The card has expired.", text(topUp, R.id.top_up_credit_error));
        assertEquals("Balance: 0.00 USD", text(credit, R.id.status_text));
    }

    @Test
    public void withoutACardTheTopUpCannotBeMadeAndTheRowsOpenTheirScreensAndCloseLeaves() {
        DriverCreditInfoActivity credit = creditInfo();
        credit.findViewById(R.id.credit_info_add_credit).performClick();
        DriverTopUpCreditActivity topUp = (DriverTopUpCreditActivity) Device.next();
        // Without a card, the top-up screen says so and keeps its add button disabled, while the
        // payment methods row still opens the add-card screen.
        assertEquals("No payment card: add one to your wallet to top up.",
                text(topUp, R.id.top_up_credit_payment_method_text));
        assertFalse(topUp.findViewById(R.id.top_up_credit_add_credit_button).isEnabled());
        credit.findViewById(R.id.credit_info_payment_methods).performClick();
        assertNotNull(Device.started(AddCreditCardActivity.class));
        credit.onBackPressed();
        assertTrue(credit.isFinishing());
    }
}

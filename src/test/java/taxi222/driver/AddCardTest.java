/*
 * Robolectric tests of adding a payment card through the real screens. The wallet, opened from the
 * side menu, leads to the add-card screen, whose fields are typed or filled from a CardIOActivity
 * scan; adding then starts a 3-D Secure screen whose confirm closes it. The outcome is read both
 * from the add-card screen's message and from the payment methods the app's client returns for the
 * session token. Each step idles the main looper before asserting, and StandInPaymentGateway
 * decides whether the bank accepts the card.
 */
package taxi222.driver;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.driver.view.DriverCard3DSecureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import application.App;
import di.PaymentMethod;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import payments.StandInPaymentGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.text;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class AddCardTest {
    /**
     * Each call signs in afresh through CreditTest.fromSideMenu, and the cast fails if the
     * toolbar's right button starts any screen other than the add-card one.
     */
    private static AddCreditCardActivity addCard() {
        Activity wallet = CreditTest.fromSideMenu(R.id.side_menu_wallet);
        assertTrue(Device.texts(wallet).contains("Add"));
        wallet.findViewById(R.id.toolbar_button_right).performClick();
        return (AddCreditCardActivity) Device.next();
    }

    /**
     * Idling after each field lets any work the change posted to the main looper run before the
     * next field or assertion.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idleMainLooper();
    }

    /**
     * Package-private so other tests can get a filled form; only the number varies, and the other
     * fields get values these tests treat as valid.
     */
    static void fill(AddCreditCardActivity screen, String number) {
        type(screen, R.id.add_card_number, number);
        type(screen, R.id.add_card_expire_date, "1230");
        type(screen, R.id.add_card_cvv, "123");
        type(screen, R.id.add_card_postal_code, "94043");
        type(screen, R.id.add_card_card_holder_name, "Ana Driver");
    }

    /**
     * The add button must start the 3-D Secure screen, and confirming must finish that screen
     * whatever the bank decides; the tests then read the outcome from the add-card screen.
     */
    private static void addAndConfirm(AddCreditCardActivity screen) {
        screen.findViewById(R.id.add_card_add_button).performClick();
        idleMainLooper();
        DriverCard3DSecureActivity check = (DriverCard3DSecureActivity) Device.next();
        check.findViewById(R.id.card_3d_secure_confirm).performClick();
        idleMainLooper();
        assertTrue(check.isFinishing());
    }

    /**
     * The callback fails the test on a server error, and get(0) needs the callback to have
     * delivered once during the idle.
     */
    private static List<PaymentMethod> cards(Activity screen) {
        List<List<PaymentMethod>> held = new ArrayList<>();
        App.of(screen).client.paymentMethods(App.of(screen).session.token, CreditTest.callback(held::add));
        idleMainLooper();
        return held.get(0);
    }

    @Test
    public void aScannedCardThatTheBankAcceptsIsAdded() {
        AddCreditCardActivity screen = addCard();
        assertTrue(Device.texts(screen).containsAll(List.of("Add a card", "Card number", "ZIP code", "United States")));

        screen.findViewById(R.id.add_card_camera).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 12, 2030, null, null, null)));
        idleMainLooper();
        // The scanned number shows in groups of four, and the expiry shows as the month over the
        // last two digits of the year.
        assertEquals("4111 1111 1111 1111", text(screen, R.id.add_card_number));
        assertEquals("12/30", text(screen, R.id.add_card_expire_date));

        type(screen, R.id.add_card_cvv, "123");
        type(screen, R.id.add_card_postal_code, "94043");
        type(screen, R.id.add_card_card_holder_name, "Ana Driver");
        ((StandInPaymentGateway) App.of(screen).payments).acceptCards();
        addAndConfirm(screen);

        assertEquals("The card was added.", text(screen, R.id.add_card_message_success));
        // Each call to cards asks the client again, and the stored card reports its last four
        // digits and its expiry as the screen showed them.
        assertEquals(1, cards(screen).size());
        assertEquals("1111", cards(screen).get(0).lastDigits);
        assertEquals("12/30", cards(screen).get(0).expiry);
    }

    @Test
    public void anInvalidNumberGetsItsToastAndIsNotSentAndACardTheBankRefusesIsNotAdded() {
        AddCreditCardActivity screen = addCard();
        // This number differs from the one the first test adds only in its last digit, and the
        // screen rejects it before sending anything.
        fill(screen, "4111111111111112");
        screen.findViewById(R.id.add_card_add_button).performClick();
        idleMainLooper();
        assertEquals("The card number is not valid.", ShadowToast.getTextOfLatestToast());
        assertNull(Device.next());
        assertTrue(screen.findViewById(R.id.add_card_number).isEnabled());

        // The other fields keep what fill typed, so only the number is retyped, and the gateway
        // has not been told to accept.
        type(screen, R.id.add_card_number, "4111111111111111");
        addAndConfirm(screen);

        assertEquals("The bank refused the card: payment not authorised.", text(screen, R.id.add_card_message_error));
        assertTrue(cards(screen).isEmpty());
        // After the refusal the form is enabled again so the driver can retry.
        assertTrue(screen.findViewById(R.id.add_card_number).isEnabled());
        assertTrue(screen.findViewById(R.id.add_card_add_button).isEnabled());
    }
}

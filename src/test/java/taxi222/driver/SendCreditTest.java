/*
 * Checks sending credit from the signed-in driver to another driver, from the recipient search to
 * the status screen. Before each test two recipient drivers are registered and a card is added.
 * Each test tops up through the credit-info screen, searches for a recipient by name, phone or
 * plate, sends an amount, and then compares the status screen, the sender's balance line and Ann's
 * balance as read from the server.
 */
package taxi222.driver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverSendCreditActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverSendCreditStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import dispatch.Credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.server;
import static taxi222.driver.CreditTest.text;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SendCreditTest {
    /**
     * Ann's phone serves both as her sign-in and as the text expected in her search row and on the
     * status screen.
     */
    private static final String ANN = "+16502530001";

    /**
     * Set afresh before each test and used only by annsBalance to read Ann's credit.
     */
    private String annToken;

    /**
     * Runs before every test, so each one starts with the same two recipients and a card for
     * CreditTest.PHONE.
     */
    @Before
    public void drivers() {
        annToken = CreditTest.driver(ANN, "Ann Lee", "TX 4ABC567");
        CreditTest.driver("+16502530002", "Bob Stone", "NY 9QRS321");
        server().addCard(CreditTest.PHONE, "4242424242424242", "12/40");
    }

    /**
     * Measures and lays out the RecyclerView at 1080 by 1920 so its adapter creates child views,
     * then returns them in order; an empty adapter gives an empty list, and only rows that fit the
     * laid-out height are returned.
     */
    static List<View> rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Setting the query text starts the search; idling delivers its result before the caller reads
     * rows.
     */
    private static DriverRecipientSearchActivity search(DriverCreditInfoActivity credit, String query) {
        credit.findViewById(R.id.credit_info_send_credit).performClick();
        DriverRecipientSearchActivity search = (DriverRecipientSearchActivity) Device.next();
        ((EditText) search.findViewById(R.id.recipient_search_query_edit)).setText(query);
        idleMainLooper();
        return search;
    }

    /**
     * Always sends to the first result row, with a fixed note; idling waits for the server's
     * answer before the status screen is taken.
     */
    private static DriverSendCreditStatusActivity send(DriverRecipientSearchActivity search, String amount) {
        rows(search, R.id.recipient_search_recipients).get(0).performClick();
        DriverSendCreditActivity send = (DriverSendCreditActivity) Device.next();
        ((EditText) send.findViewById(R.id.credit_transfer_send_edit_amount)).setText(amount);
        ((EditText) send.findViewById(R.id.credit_transfer_send_edit_notes)).setText("For the fuel");
        send.findViewById(R.id.credit_transfer_send_credit_ok).performClick();
        idleMainLooper();
        return (DriverSendCreditStatusActivity) Device.next();
    }

    /**
     * toPlainString keeps the two decimal places, so a balance compares as "7.50" or "0.00" rather
     * than in exponent form.
     */
    private String annsBalance() {
        BigDecimal[] balance = new BigDecimal[1];
        server().credit(annToken, CreditTest.<Credit>callback(credit -> balance[0] = credit.balance));
        idleMainLooper();
        return balance[0].toPlainString();
    }

    @Test
    public void creditSentToAnotherDriverMovesBothBalances() {
        DriverCreditInfoActivity credit = CreditTest.creditInfo();
        CreditTest.topUp(credit, "20").finish();
        DriverRecipientSearchActivity search = search(credit, "ann");
        List<View> found = rows(search, R.id.recipient_search_recipients);
        assertEquals(1, found.size());
        assertEquals(List.of("Ann Lee", ANN, "TX 4ABC567"), Device.texts(found.get(0)));

        // With 20 topped up, sending 7.50 leaves the sender 20 - 7.50 = 12.50 and gives Ann 7.50.
        DriverSendCreditStatusActivity status = send(search, "7.50");

        assertEquals("Credit sent", text(status, R.id.credit_transfer_status_title_text));
        assertEquals("7.50 USD", text(status, R.id.credit_transfer_status_amount));
        assertTrue(Device.texts(status).containsAll(List.of("Ann Lee", ANN, "TX 4ABC567", "OK")));
        assertFalse(Device.texts(status).contains("Try again"));
        assertEquals("Balance: 12.50 USD", text(credit, R.id.status_text));
        assertEquals("7.50", annsBalance());

        // OK closes the status screen and starts the credit-info screen.
        status.findViewById(R.id.credit_transfer_status_ok).performClick();
        assertNotNull(Device.started(DriverCreditInfoActivity.class));
        assertTrue(status.isFinishing());
    }

    @Test
    public void moreThanTheBalanceIsRefusedWithTryAgain() {
        DriverCreditInfoActivity credit = CreditTest.creditInfo();
        CreditTest.topUp(credit, "5").finish();
        // 5.01 is one cent over the 5.00 balance, so the transfer is refused and neither balance
        // moves.
        DriverSendCreditStatusActivity status = send(search(credit, "ann"), "5.01");

        assertEquals("Credit not sent", text(status, R.id.credit_transfer_status_title_text));
        assertEquals("Not enough credit: your balance is 5.00 USD.",
                text(status, R.id.credit_transfer_status_error_description));
        assertFalse(Device.texts(status).contains("OK"));
        assertEquals("Balance: 5.00 USD", text(credit, R.id.status_text));
        assertEquals("0.00", annsBalance());

        // Try again only closes the status screen and starts nothing else, which leaves the send
        // form to retry from.
        status.findViewById(R.id.credit_transfer_status_try_again).performClick();
        assertTrue(status.isFinishing());
        assertEquals(null, Device.started(DriverCreditInfoActivity.class));
    }

    @Test
    public void aRecipientNotFoundIsSaidAndANumberPickedFromTheContactsOrATypedOneIsSearchedByPhoneSkippingTheDriverHimselfAndAChosenTypeByPlate() {
        // "zed" matches no driver, so the hint text shows and the results list is hidden.
        DriverRecipientSearchActivity search = search(CreditTest.creditInfo(), "zed");
        assertEquals("No driver found.", text(search, R.id.recipient_search_result_hint));
        assertTrue(rows(search, R.id.recipient_search_recipients).isEmpty());
        assertFalse(search.findViewById(R.id.recipient_search_recipients).isShown());
        assertEquals("Driver's name", text(search, R.id.recipient_search_query_hint));
        search.findViewById(R.id.recipient_search_contacts_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The cursor returns one number for any contacts query, and the picked contact's URI is
        // sent back as if chosen; the search then switches to phone mode and finds Bob.
        RoboCursor contact = new RoboCursor();
        contact.setColumnNames(List.of(ContactsContract.CommonDataKinds.Phone.NUMBER));
        contact.setResults(new Object[][]{{"(650) 253-0002"}});
        shadowOf(search.getContentResolver()).setCursor(contact);
        shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
        idleMainLooper();

        assertEquals("Driver's phone number", text(search, R.id.recipient_search_query_hint));
        List<View> found = rows(search, R.id.recipient_search_recipients);
        assertEquals(1, found.size());
        assertEquals("Bob Stone", Device.texts(found.get(0)).get(0));
        ((EditText) search.findViewById(R.id.recipient_search_query_edit)).setText("650 253");
        idleMainLooper();
        assertEquals(2, rows(search, R.id.recipient_search_recipients).size());

        // Index 2 in the type list is plate search; the lower-case "ny 9q" still finds Bob's "NY
        // 9QRS321".
        search.findViewById(R.id.recipient_search_search_type_container).performClick();
        List<View> types = rows(search, R.id.recipient_search_search_types);
        assertEquals(List.of("Driver's name", "Driver's phone number", "Driver's plate number"),
                Device.texts(search.findViewById(R.id.recipient_search_search_types)));
        types.get(2).performClick();
        ((EditText) search.findViewById(R.id.recipient_search_query_edit)).setText("ny 9q");
        idleMainLooper();
        found = rows(search, R.id.recipient_search_recipients);
        assertEquals(1, found.size());
        assertEquals("Bob Stone", Device.texts(found.get(0)).get(0));
    }
}

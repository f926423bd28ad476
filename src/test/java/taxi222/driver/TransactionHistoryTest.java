/*
 * Checks the transaction history opened from the credit screen. With no transactions it shows an
 * empty list with its progress bar hidden. After a top-up, a credit transfer and a failed top-up,
 * it shows one date header and three rows, newest first, each amount signed and coloured by its
 * kind.
 */
package taxi222.driver;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTransactionHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import application.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.PHONE;
import static taxi222.driver.CreditTest.server;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class TransactionHistoryTest {

    private static DriverTransactionHistoryActivity history(DriverCreditInfoActivity credit) {
        credit.findViewById(R.id.credit_info_transaction_history).performClick();
        return (DriverTransactionHistoryActivity) Device.next();
    }

    private static int amountColor(View row) {
        return ((TextView) row.findViewById(R.id.transaction_history_item_amount)).getCurrentTextColor();
    }

    @Test
    public void anEmptyHistoryShowsNoRowsAndTheTransactionsShowUnderTheirDayEachAmountStyledByItsKind() {
        // sendCredit below refuses any number the server holds no driver profile for, and the sent
        // row shows this driver's name.
        CreditTest.driver("+16502530001", "Ann Lee", "TX 4ABC567");
        server().addCard(PHONE, "4242424242424242", "12/40");
        DriverCreditInfoActivity credit = CreditTest.creditInfo();
        Activity empty = history(credit);
        assertTrue(SendCreditTest.rows(empty, R.id.transaction_history_list).isEmpty());
        assertFalse(empty.findViewById(R.id.toolbarProgressBar).isShown());
        assertEquals(List.of("Transaction history"), Device.texts(empty));
        empty.finish();

        CreditTest.topUp(credit, "20").finish();
        // Calls the server directly with the app's token; the balance is 20.00 by now, so 5 passes
        // the not-enough-credit check.
        server().sendCredit(App.of(credit).session.token, "+16502530001", new BigDecimal("5"), "For the fuel",
                CreditTest.callback(result -> { }));
        idleMainLooper();
        // Cards are added at the front, so this expired card (month 01, year 2000 + 20) becomes
        // the one the next top-up charges. That top-up fails, records a FAILED transaction with
        // its reason and leaves the balance unchanged.
        server().addCard(PHONE, "4000000000000002", "01/20");
        CreditTest.topUp(credit, "10").finish();

        DriverTransactionHistoryActivity history = history(credit);
        List<View> rows = SendCreditTest.rows(history, R.id.transaction_history_list);

        // One header for today plus three transactions; the server inserts each transaction at
        // index 0, so the newest comes first: failed, sent, top-up.
        assertEquals(4, rows.size());
        assertEquals(List.of(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), "USD"), Device.texts(rows.get(0)));
        List<String> failed = Device.texts(rows.get(1));
        assertEquals(List.of("Card \u2022\u2022\u2022\u2022 0002", "10.00", "Top-up failed"), failed.subList(0, 3));
        assertEquals("The card has expired.", failed.get(4));
        List<String> sent = Device.texts(rows.get(2));
        assertEquals(List.of("Ann Lee", "\u22125.00", "Sent"), sent.subList(0, 3));
        assertEquals("For the fuel", sent.get(4));
        List<String> topUp = Device.texts(rows.get(3));
        assertEquals(List.of("Card \u2022\u2022\u2022\u2022 4242", "+20.00", "Top-up"), topUp.subList(0, 3));
        // Only four texts appear because a top-up is stored with an empty reason, which adds no
        // fifth text.
        assertEquals(4, topUp.size());
        int error = ContextCompat.getColor(history, R.color.demo_round_view_background_normal);
        int accent = ContextCompat.getColor(history, R.color.accent_color);
        assertEquals(error, amountColor(rows.get(1)));
        assertEquals(accent, amountColor(rows.get(2)));
        assertEquals(accent, amountColor(rows.get(3)));
    }
}

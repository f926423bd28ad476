/*
 * Robolectric test of the payout details screen, opened from the credit screen. The right toolbar
 * button toggles between viewing and editing. Saving sends the holder and IBAN to the server and
 * shows the server's answer in a status line. Fields are found by their row title in the screen's
 * list.
 */
package taxi222.driver;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.DriverPayoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.server;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class PayoutTest {
    private static final String PHONE = "+16502530000";

    /**
     * Finds the list row with the given title through DocumentsTest.row and returns its text
     * field.
     */
    private static EditText field(DriverPayoutActivity screen, String title) {
        return DocumentsTest.row(screen, R.id.documents_recycler_view, title).findViewById(R.id.documents_list_item_text);
    }

    /**
     * Sets the holder and the IBAN, then idles the main looper before the next tap.
     */
    private static void fill(DriverPayoutActivity screen, String holder, String iban) {
        field(screen, "Account holder").setText(holder);
        field(screen, "IBAN").setText(iban);
        idleMainLooper();
    }

    private static TextView rightButton(DriverPayoutActivity screen) {
        return screen.findViewById(R.id.toolbar_button_right);
    }

    @Test
    public void aRejectedSaveShowsTheServersErrorCancelDropsTheEditAndEditedDetailsAreSavedOnTheServer() {
        Activity credit = CreditTest.creditInfo();
        credit.findViewById(R.id.credit_info_payout).performClick();
        DriverPayoutActivity screen = (DriverPayoutActivity) Device.next();
        assertTrue(Device.texts(screen).containsAll(List.of("Payout details", "Edit", "Account holder", "IBAN", "Bank name")));
        assertFalse(field(screen, "IBAN").isEnabled());

        // The right button reads Edit until tapped, then Save. This first save is refused by the
        // server.
        rightButton(screen).performClick();
        idleMainLooper();
        fill(screen, "Ana Driver", "DE00 3704 0044 0532 0130 00");
        rightButton(screen).performClick();
        idleMainLooper();

        // The server's error shows in red in the status line. Nothing is stored, and the screen
        // stays in edit mode.
        TextView status = screen.statusView;
        assertEquals("The IBAN is not valid. Check it and try again.", status.getText().toString());
        assertEquals(screen.getColor(R.color.red), status.getCurrentTextColor());
        assertTrue(server().payoutOf(PHONE).isEmpty());
        assertEquals("Save", rightButton(screen).getText().toString());

        // Cancel drops the edit: the IBAN falls back to the empty saved value, the fields lock,
        // and the button reads Edit again.
        screen.findViewById(R.id.toolbar_cancel).performClick();
        idleMainLooper();
        assertEquals("", field(screen, "IBAN").getText().toString());
        assertFalse(field(screen, "IBAN").isEnabled());
        assertEquals("Edit", rightButton(screen).getText().toString());

        rightButton(screen).performClick();
        idleMainLooper();
        assertEquals("Save", rightButton(screen).getText().toString());
        assertTrue(Device.texts(screen).contains("Cancel"));
        fill(screen, "Ana Driver", "DE89 3704 0044 0532 0130 00");
        rightButton(screen).performClick();
        idleMainLooper();

        // The bank field was never filled, so the server stores it as an empty string.
        assertEquals(Map.of("holder", "Ana Driver", "iban", "DE89 3704 0044 0532 0130 00", "bank", ""),
                server().payoutOf(PHONE));
        assertEquals("DE89 3704 0044 0532 0130 00", field(screen, "IBAN").getText().toString());
        assertTrue(Device.texts(screen).contains("Payout details saved."));
        assertEquals("Edit", rightButton(screen).getText().toString());
        // Back on the credit screen, its notification area is hidden once payout details are
        // saved.
        Device.returnTo(credit);
        assertFalse(credit.findViewById(R.id.credit_info_button_notification_container).isShown());
    }
}

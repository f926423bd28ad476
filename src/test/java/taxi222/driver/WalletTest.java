/*
 * Checks the wallet screen against the server's card list. It covers rows in the server's order
 * with only the first marked default, and a card's cover that toggles its bottom margin. It also
 * covers make-default and remove buttons that reorder and shrink the list, removal of expired
 * cards, and a card added through the add-card and 3-D Secure screens that appears once the wallet
 * restarts.
 */
package taxi222.driver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.newdriver.view.DriverWalletActivity;
import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import fi.CoverButtonView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static taxi222.driver.CreditTest.PHONE;
import static taxi222.driver.CreditTest.server;
import static taxi222.driver.CreditTest.text;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class WalletTest {

    private static DriverWalletActivity wallet() {
        return (DriverWalletActivity) CreditTest.fromSideMenu(R.id.side_menu_wallet);
    }

    /**
     * The tests read this again after each server reply rather than keep the earlier list.
     */
    private static List<View> cards(DriverWalletActivity wallet) {
        LinearLayout list = (LinearLayout) wallet.findViewById(R.id.wallet_list_content);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    private static String number(View card) {
        return text(card, R.id.wallet_item_number);
    }

    /**
     * This method shadows the statically imported CreditTest.text throughout the class, which is
     * why the wallet's title is read with CreditTest.text spelled out.
     */
    private static String text(View card, int id) {
        return ((android.widget.TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Throws AssertionError when no direct child is a CoverButtonView, so a missing cover shows as
     * a test failure rather than a null dereference.
     */
    private static View cover(View card) {
        ViewGroup group = (ViewGroup) card;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CoverButtonView) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no cover");
    }

    private static int bottomMargin(View card) {
        return ((ViewGroup.MarginLayoutParams) card.getLayoutParams()).bottomMargin;
    }

    @Test
    public void theCardsShowTheirButtonsActOnTheServerAndACardsCoverSelectsItAndTheCardsBelowMakeRoom() {
        // Each card is put at the front, so the 4242 card added last comes first. Only that card
        // is default, because methods() passes methods.isEmpty(), which is true just for index 0.
        server().addCard(PHONE, "4111111111111111", "10/35");
        server().addCard(PHONE, "4242424242424242", "12/40");
        DriverWalletActivity wallet = wallet();
        assertEquals("Wallet", CreditTest.text(wallet, R.id.toolbar_title));
        List<View> cards = cards(wallet);
        assertEquals(2, cards.size());
        assertEquals("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 4242", number(cards.get(0)));
        assertEquals("Expires 12/40", text(cards.get(0), R.id.wallet_item_expiry));
        assertTrue(cards.get(0).findViewById(R.id.wallet_item_default).isShown());
        assertFalse(cards.get(1).findViewById(R.id.wallet_item_default).isShown());
        View top = cards.get(0);
        assertEquals(0, bottomMargin(top));
        cover(top).performClick();
        // Advances the looper clock by a second, so whatever the tap posts within that time has
        // run before the margin is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(wallet.bottomOffset, bottomMargin(top));
        cover(top).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, bottomMargin(top));

        // setDefaultPaymentMethod moves the 1111 card to index 0 on the server, so after the reply
        // it is the first row and the default.
        cards.get(1).findViewById(R.id.wallet_item_make_default).performClick();
        idleMainLooper();
        cards = cards(wallet);
        assertTrue(number(cards.get(0)).endsWith("1111"));
        assertTrue(cards.get(0).findViewById(R.id.wallet_item_default).isShown());

        // Index 1 is now the 4242 card; removePaymentMethod drops it by id, leaving one card.
        cards.get(1).findViewById(R.id.wallet_item_remove).performClick();
        idleMainLooper();
        cards = cards(wallet);
        assertEquals(1, cards.size());
        assertTrue(number(cards.get(0)).endsWith("1111"));

        cards.get(0).performClick();
        assertNotNull(Device.started(DriverCreditInfoActivity.class));
    }

    @Test
    public void expiredCardsAreRemovedAtOnceTheEmptyWalletSaysSoAndACardAddedOnTheCardScreenShowsWhenTheWalletComesBack() {
        // Month 01 of year 2000 + 20, which YearMonth.now() is after, so the server reports this
        // card as expired.
        server().addCard(PHONE, "4000000000000002", "01/20");
        DriverWalletActivity wallet = wallet();
        assertEquals("Expired 01/20", text(cards(wallet).get(0), R.id.wallet_item_expiry));
        assertEquals("Remove the expired card", CreditTest.text(wallet, R.id.wallet_expired_button));

        wallet.findViewById(R.id.wallet_expired_button).performClick();
        idleMainLooper();

        assertTrue(cards(wallet).isEmpty());
        assertEquals(List.of("Wallet", "Add", "You have no payment cards yet."), Device.texts(wallet));

        wallet.findViewById(R.id.toolbar_button_right).performClick();
        AddCreditCardActivity add = (AddCreditCardActivity) Device.next();
        AddCardTest.fill(add, "4111111111111111");
        ((payments.StandInPaymentGateway) application.App.of(add).payments).acceptCards();
        add.findViewById(R.id.add_card_add_button).performClick();
        idleMainLooper();
        Device.next().findViewById(R.id.card_3d_secure_confirm).performClick();
        idleMainLooper();

        // Stopping and starting the activity plays out leaving and coming back to it, which makes
        // the wallet load its cards again.
        wallet.onStop();
        wallet.onStart();
        idleMainLooper();
        List<View> cards = cards(wallet);
        assertEquals(1, cards.size());
        assertTrue(number(cards.get(0)).endsWith("1111"));
        // The server reads the "MM/YY" month from the first two characters and the year from
        // character 3 on, as 2000 + YY; the wallet formats it back with %02d/%02d.
        assertEquals("Expires 12/30", text(cards.get(0), R.id.wallet_item_expiry));
    }
}

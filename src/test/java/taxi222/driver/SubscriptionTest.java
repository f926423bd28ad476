/*
 * Checks the subscription screen reached from the side menu. With no subscription on the server it
 * shows only a notice; after the server's subscribe call it lists the plan and the term in two
 * sections, read here row by row.
 */
package taxi222.driver;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static taxi222.driver.CreditTest.PHONE;
import static taxi222.driver.CreditTest.server;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SubscriptionTest {

    /**
     * Gives one list of texts per row, label first, such as ["Price", "19.90 USD"].
     */
    private static List<List<String>> fields(Activity screen, int list) {
        return SendCreditTest.rows(screen, list).stream().map(Device::texts).collect(Collectors.toList());
    }

    @Test
    public void withoutASubscriptionTheScreenSaysSoAndASubscriptionShowsInTwoSections() {
        Activity screen = CreditTest.fromSideMenu(R.id.side_menu_subscription);
        assertEquals(List.of("Subscription", "You have no subscription."), Device.texts(screen));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        server().subscribe(PHONE, "Pro weekly", new BigDecimal("19.9"), 30);
        // Needs a new launch and menu tap, because Back closed the first screen.
        Device.launch().findViewById(R.id.side_menu_subscription).performClick();
        screen = Device.next();

        List<String> texts = Device.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Subscription", "Plan", "Term")));
        assertFalse(texts.contains("You have no subscription."));
        // The server keeps the price as given, 19.9; the two decimals come from the screen.
        assertEquals(List.of(List.of("Name", "Pro weekly"), List.of("Price", "19.90 USD")),
                fields(screen, R.id.subscription_details_first_fields));
        List<List<String>> term = fields(screen, R.id.subscription_details_second_fields);
        assertEquals(List.of("Start", "End", "Days left"), term.stream().map(f -> f.get(0)).collect(Collectors.toList()));
        // The term starts now and ends 30 days later, so the screen must count a term that has
        // just begun as 30 days left.
        assertEquals("30", term.get(2).get(1));
    }
}

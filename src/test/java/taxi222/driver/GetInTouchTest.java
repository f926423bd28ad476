/*
 * Covers the Get in touch screen reached from the side menu. The first test checks that each
 * contact row, social icon and footer starts the matching intent, and that with no mail app only a
 * notice appears. The second checks the screen's ShadowFrameLayout card keeps a pending shadow
 * through a very small layout. tapRow clicks a row by position and returns what it started.
 */
package taxi222.driver;

import android.content.Intent;
import android.view.ViewGroup;

import com.lanviren.taxi.driver.widget.ShadowFrameLayout;
import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class GetInTouchTest {
    /**
     * Built through the side menu when JUnit creates the test instance, so each test gets a fresh
     * screen.
     */
    private final DriverGetInTouchActivity screen =
            (DriverGetInTouchActivity) CreditTest.fromSideMenu(R.id.side_menu_get_in_touch);

    private Intent tapRow(int position) {
        ((ViewGroup) screen.findViewById(R.id.get_in_touch_items_container)).getChildAt(position).performClick();
        idleMainLooper();
        // Returns null when the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void contactRowsOpenTheDialerTheMailAppOrItsNoticeAndTheBrowser() {
        assertTrue(Device.texts(screen).containsAll(List.of("Get in touch", "Call +1 202 555 0123",
                "Write to support@example.com", "Visit https://example.com", "Powered by the taxi dispatch platform")));
        // Rows are taken by position in the container: 0 dials, 1 writes mail, 2 opens the
        // website.
        Intent dial = tapRow(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+1 202 555 0123", dial.getData().getSchemeSpecificPart());
        // The recipient travels in EXTRA_EMAIL, not in the mailto data, which stays bare.
        Intent mail = tapRow(1);
        assertEquals("mailto:", mail.getData().toString());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("A driver writes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.com", tapRow(2).getData().toString());

        screen.socialContainer.getChildAt(1).performClick();
        assertEquals("https://twitter.com/example", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.poweredByContainer.performClick();
        assertEquals("https://example.com/dispatch", shadowOf(screen).getNextStartedActivity().getDataString());

        // From here on Robolectric starts only activities that some installed app can handle. No
        // mail app is installed, so the mail row starts nothing and shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tapRow(1));
        assertEquals("No app on this phone can send an e-mail.", ShadowToast.getTextOfLatestToast());

        // The toolbar's home item closes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theContactCardLaidOutUnderTwoPixelsKeepsItsPendingShadowForLater() {
        ShadowFrameLayout card = screen.findViewById(R.id.get_in_touch_items_card);
        card.layout(0, 0, 1, 1);
        // The radius is raised by 10 while the card is 1 x 1, and the later 0 x 0 layout must
        // leave shadowPending set.
        card.setShadowRadius(card.shadowRadius + 10);
        card.layout(0, 0, 0, 0);
        assertTrue(card.shadowPending);
    }
}

package taxi222.driver;

import android.app.Activity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class GetInTouchTest {

    /** Signs a driver in and opens the contacts from the main screen's side menu. */
    private static DriverGetInTouchActivity open() {
        Activity main = Device.signInToMainScreen("650 253 0000");
        main.findViewById(R.id.side_menu_get_in_touch).performClick();
        idleMainLooper();
        return (DriverGetInTouchActivity) Device.next();
    }

    private static void tapRow(DriverGetInTouchActivity screen, int position) {
        ((ViewGroup) screen.findViewById(R.id.get_in_touch_items_container)).getChildAt(position).performClick();
        idleMainLooper();
    }

    private static Intent nextStarted(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void contactRowsOpenTheDialerAndTheBrowser() {
        DriverGetInTouchActivity screen = open();
        List<String> texts = Device.texts(screen);
        assertTrue(texts.containsAll(List.of("Get in touch", "Call +1 650 253 0001", "Write to support@example.com",
                "Visit https://example.com", "Powered by the taxi dispatch platform")));
        assertEquals(3, screen.socialContainer.getChildCount());

        tapRow(screen, 0);
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+1 650 253 0001", dial.getData().getSchemeSpecificPart());

        tapRow(screen, 2);
        assertEquals("https://example.com", nextStarted(screen).getData().toString());

        screen.socialContainer.getChildAt(1).performClick();
        idleMainLooper();
        assertEquals("https://twitter.com/example", nextStarted(screen).getData().toString());

        screen.poweredByContainer.performClick();
        idleMainLooper();
        assertEquals("https://example.com/dispatch", nextStarted(screen).getData().toString());

        // The rows sit in a shadowed panel, whose padding leaves room for its shadow.
        ShadowFrameLayout card = screen.findViewById(R.id.get_in_touch_items_card);
        float density = screen.getResources().getDisplayMetrics().density;
        assertEquals((int) (6 * density + 2 * density), card.getPaddingTop());
        assertEquals((int) (6 * density), card.getPaddingLeft());
    }

    @Test
    public void emailRowOpensTheMailAppWithTheAddress() {
        DriverGetInTouchActivity screen = open();
        tapRow(screen, 1);
        Intent mail = nextStarted(screen);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getData().toString());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("A driver writes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void emailRowWithNoMailAppShowsTheNotice() {
        DriverGetInTouchActivity screen = open();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(screen, 1);
        assertNull(nextStarted(screen));
        assertEquals("No app on this phone can send an e-mail.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndUpCloseTheScreenThroughThePresenter() {
        DriverGetInTouchActivity screen = open();
        assertNotNull(screen.getSupportActionBar());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());

        DriverGetInTouchActivity again = open();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}

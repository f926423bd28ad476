package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.newdriver.view.DriverLauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import notification.PushIntentHandler;
import push.PushData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class LaunchTest {

    @After
    public void deviceHasPlayServices() {
        PlayServicesShadow.code = 0;
    }

    @Test
    public void launchShowsTheVersionAndGoesOnToPhoneSignIn() {
        Activity launcher = Device.start(Device.launcherIntent());
        assertEquals("1.0", ((TextView) launcher.findViewById(R.id.launcher_text_version)).getText().toString());
        assertTrue(Device.next() instanceof AuthActivity);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void resolvablePlayServicesProblemShowsGooglesDialogAndWaits() {
        PlayServicesShadow.code = 9;
        Activity launcher = Device.start(Device.launcherIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(Device.next());

        PlayServicesShadow.code = 0;
        dialog.dismiss();
        idleMainLooper();
        assertTrue(Device.next() instanceof AuthActivity);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void missingPlayServicesOffersOnlyExit() {
        PlayServicesShadow.code = 16;
        Activity launcher = Device.start(Device.launcherIntent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(Device.next());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void notificationPayloadIsForwardedOnce() {
        List<PushData> events = new ArrayList<>();
        Disposable subscription = PushIntentHandler.INSTANCE.getEvents().subscribe(events::add);
        Device.start(Device.launcherIntent().putExtra("DeliveryUrl", "https://orders/7").putExtra("orderId", "7"));
        subscription.dispose();

        assertEquals(1, events.size());
        assertEquals("7", events.get(0).getValues().get("orderId"));
        assertEquals("DELIVERY_ORDER_TYPE", events.get(0).getValues().get("NAVIGATION_INFO_TYPE"));
    }

    @Test
    public void foreignStartRestartsAsTheLauncherWithItsExtras() {
        Device.start(new Intent(Intent.ACTION_VIEW).setClassName("taxi222.driver", DriverLauncherActivity.class.getName())
                .putExtra("orderId", "7"));
        Intent restart = Device.started(DriverLauncherActivity.class);
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals("7", restart.getStringExtra("orderId"));
    }
}

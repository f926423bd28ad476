package taxi222.driver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;
import com.lanviren.taxi.newdriver.view.DriverLauncherActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import application.App;
import credentials.CredentialsHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import notification.PushIntentHandler;
import push.PushData;
import rf.PhoneCodeRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The launch, and the phone sign-in screen with its country code picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class LaunchTest {

    private static String country(AuthActivity auth) {
        return ((TextView) auth.findViewById(R.id.register_country_code_button)).getText().toString();
    }

    private static RegionPickerActivity openPicker(AuthActivity auth) {
        auth.findViewById(R.id.register_country_code_button).performClick();
        return (RegionPickerActivity) Device.next();
    }

    private static void search(RegionPickerActivity picker, String text, BooleanSupplier done) throws InterruptedException {
        ((EditText) picker.findViewById(R.id.region_picker_search_box)).setText(text);
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
    }

    private static boolean bold(RegionPickerActivity picker, PhoneCodeRegistry.PhoneCode code) {
        int position = picker.adapter.getPhoneCodes().indexOf(code);
        TextView name = picker.adapter.getView(position, null, picker.findViewById(R.id.region_picker_list))
                .findViewById(R.id.region_picker_list_item_country_name);
        return name.getTypeface() == Typeface.DEFAULT_BOLD;
    }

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
    public void missingPlayServicesOfferOnlyExitAndAResolvableProblemShowsGooglesDialogAndWaits() {
        PlayServicesShadow.code = 16;
        Activity launcher = Device.start(Device.launcherIntent());
        assertNull(Device.next());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(launcher.isFinishing());

        PlayServicesShadow.code = 9;
        launcher = Device.start(Device.launcherIntent());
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

    @Test
    public void signInSendsACodeWhileTheInputsAreLocked() {
        AuthActivity auth = (AuthActivity) Device.launch();
        assertEquals("US +1", country(auth));
        ((EditText) auth.findViewById(R.id.phoneEdit)).setText("650 253 0000");
        TextView signIn = auth.findViewById(R.id.phone_signin_ok);
        signIn.performClick();
        assertEquals("Please wait…", signIn.getText().toString());
        assertFalse(auth.findViewById(R.id.phoneEdit).isEnabled());
        assertFalse(auth.findViewById(R.id.register_country_code_button).isEnabled());

        idleMainLooper();
        assertEquals("Sign in", signIn.getText().toString());
        assertTrue(auth.findViewById(R.id.phoneEdit).isEnabled());
        assertEquals("+16502530000", App.of(auth).session.phone);
    }

    @Test
    public void numberThatDoesNotParseShowsItsErrorAndSendsNothing() {
        AuthActivity auth = (AuthActivity) Device.launch();
        ((EditText) auth.findViewById(R.id.phoneEdit)).setText("12");
        auth.findViewById(R.id.phone_signin_ok).performClick();
        idleMainLooper();

        assertEquals("This is not a valid phone number.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(auth.findViewById(R.id.phone_signin_ok).isEnabled());
        assertNull(App.of(auth).session.phone);
    }

    @Test
    public void knownGoogleAccountGetsAFreshTokenThroughTheAccountManager() throws InterruptedException {
        Account account = new Account("driver@example.com", "com.google");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, CredentialsHelper.SCOPE, "fresh-token");
        App.of(RuntimeEnvironment.getApplication()).session.oauth.account = account.name;

        AuthActivity auth = (AuthActivity) Device.launch();
        for (int i = 0; i < 200 && auth.credentialsTask != null; i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertEquals("fresh-token", App.of(auth).session.oauth.token);
    }

    @Test
    public void pickedCountryGoesBackToSignInAndTheNumberIsSentAndShownInItsForm() throws InterruptedException {
        AuthActivity auth = (AuthActivity) Device.launch();
        RegionPickerActivity picker = openPicker(auth);
        assertEquals(PhoneCodeRegistry.instance.find("US"), picker.adapter.getItem(picker.selectedPosition));

        search(picker, "ital", () -> picker.adapter.getCount() == 1);
        assertEquals(1, picker.adapter.getCount());
        ((ListView) picker.findViewById(R.id.region_picker_list)).performItemClick(null, 0, 0);
        idleMainLooper();
        assertTrue(picker.isFinishing());
        assertEquals("IT +39", country(auth));

        ((EditText) auth.findViewById(R.id.phoneEdit)).setText("06 1234 5678");
        auth.findViewById(R.id.phone_signin_ok).performClick();
        idleMainLooper();
        assertEquals("+390612345678", App.of(auth).session.phone);
        assertNotNull(Device.started(DriverSmsCodeActivity.class));

        // The next launch shows the number with its country and the national number's leading zero.
        auth = (AuthActivity) Device.launch();
        assertEquals("IT +39", country(auth));
        assertEquals("0612345678", ((EditText) auth.findViewById(R.id.phoneEdit)).getText().toString());
    }

    @Test
    public void searchWithoutMatchesKeepsTheListAndTheCurrentCodeStaysBold() throws InterruptedException {
        RegionPickerActivity picker = openPicker((AuthActivity) Device.launch());
        int all = picker.adapter.getCount();
        search(picker, "zzzz", () -> false);
        assertEquals(all, picker.adapter.getCount());

        PhoneCodeRegistry.PhoneCode us = PhoneCodeRegistry.instance.find("US");
        search(picker, "united", () -> picker.adapter.getCount() < all);
        assertTrue(picker.adapter.getCount() < all);
        assertTrue(bold(picker, us));
        PhoneCodeRegistry.PhoneCode first = (PhoneCodeRegistry.PhoneCode) picker.adapter.getItem(0);
        assertTrue(first == us || !bold(picker, first));
    }
}

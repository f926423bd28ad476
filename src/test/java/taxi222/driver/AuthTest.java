package taxi222.driver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import application.App;
import credentials.CredentialsHelper;
import rf.PhoneCodeRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The phone sign-in screen and its country code picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class AuthTest {

    private static String country(AuthActivity auth) {
        return ((TextView) auth.findViewById(R.id.register_country_code_button)).getText().toString();
    }

    private static RegionPickerActivity openPicker(AuthActivity auth) {
        auth.findViewById(R.id.register_country_code_button).performClick();
        return (RegionPickerActivity) Device.next();
    }

    /** Filtering runs on the filter's own thread; its result comes back on the main thread. */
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

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This is not a valid phone number.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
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
        assertEquals("com.google", App.of(auth).session.oauth.provider);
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

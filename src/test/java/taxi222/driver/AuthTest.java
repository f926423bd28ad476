package taxi222.driver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import application.App;
import credentials.CredentialsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class AuthTest {

    @Test
    public void signInSendsACodeWhileTheInputsAreLocked() {
        AuthActivity auth = (AuthActivity) Device.launch();
        TextView country = auth.findViewById(R.id.register_country_code_button);
        assertEquals("US +1", country.getText().toString());

        ((EditText) auth.findViewById(R.id.phoneEdit)).setText("650 253 0000");
        TextView signIn = auth.findViewById(R.id.phone_signin_ok);
        signIn.performClick();
        assertEquals("Please wait…", signIn.getText().toString());
        assertFalse(auth.findViewById(R.id.phoneEdit).isEnabled());
        assertFalse(country.isEnabled());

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
    public void knownNumberShowsItsCountryAndNationalNumber() {
        App.of(RuntimeEnvironment.getApplication()).session.phone = "+390612345678";
        AuthActivity auth = (AuthActivity) Device.launch();
        assertEquals("IT +39", ((TextView) auth.findViewById(R.id.register_country_code_button)).getText().toString());
        assertEquals("0612345678", ((EditText) auth.findViewById(R.id.phoneEdit)).getText().toString());
    }
}

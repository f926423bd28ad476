/*
 * Drives the sign-in screens under Robolectric against StandInDispatchServer, then checks both the
 * screens and the session state they leave. Each test seeds the server with companies and driver
 * profiles and lets Device open the screens. After each action the test idles the main looper,
 * because the server posts every reply to that looper instead of answering inline. code() reads
 * the sent SMS back from the server, so a test can type a wrong code or hand the right message to
 * the consent flow.
 */
package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;
import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import application.App;
import dispatch.Company;
import dispatch.CompanyProfile;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** From the code to the driver's session: the code, the status, the company and profile choice, the welcome. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SignInFlowTest {
    /**
     * code() and addDriver key on this value, so it must equal the international form the app
     * builds from "650 253 0000", the form the first test's screen text shows; otherwise no SMS
     * and no profiles are found.
     */
    private static final String PHONE = CreditTest.PHONE;
    private final StandInDispatchServer server = CreditTest.server();
    private final App app = App.of(RuntimeEnvironment.getApplication());

    /**
     * Keeps only the digits of the last SMS, which works because the message prefix holds none:
     * "…code: 0427" gives "0427", and the leading zero stays because the result is a String.
     */
    private String code() {
        return server.lastSms(PHONE).replaceAll("\\D", "");
    }

    /**
     * Rows get view holders only after a layout pass, forced here with UNSPECIFIED measure specs
     * and a 480 by 800 box; without it findViewHolderForAdapterPosition returns null and the click
     * throws. The idle then runs the server reply the click brings.
     */
    private static void tap(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idleMainLooper();
    }

    /**
     * Index 0 is "Change account" and 1 is "Try again"; unlike tap this does not idle, so a caller
     * can check the screen before the server's reply runs.
     */
    private static void tapButton(SignInStatusActivity status, int index) {
        ((LinearLayout) status.findViewById(R.id.sign_in_buttons_container)).getChildAt(index).performClick();
    }

    /**
     * Two companies, the second with two profiles, so sign-in must pass both pickers; the returned
     * Minibus profile is the second row of the profile list.
     */
    private CompanyProfile twoCompanies() {
        server.addDriver(server.addCompany("Acme Taxi").id, PHONE, "Sedan");
        Company city = server.addCompany("City Cabs");
        server.addDriver(city.id, PHONE, "Van");
        return server.addDriver(city.id, PHONE, "Minibus");
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndTheCodeReadFromTheSmsWithTheDriversConsentSignsIn() {
        DriverSmsCodeActivity screen = (DriverSmsCodeActivity) Device.codeScreen("650 253 0000");
        assertTrue(Device.texts(screen).containsAll(List.of("Sign-in code", "We sent a code by SMS to +16502530000.",
                "You can ask for a new code when the line runs out.")));
        EditText code = screen.findViewById(R.id.sms_code_edit);
        // Adds one and wraps at 10000, so the typed code always differs from the real one: "0427"
        // becomes "0428" and "9999" becomes "0000". The server keeps the stored code after a
        // failed attempt, which is why the SMS read later still signs in.
        code.setText(String.format("%04d", (Integer.parseInt(code()) + 1) % 10000));
        idleMainLooper();
        assertEquals("Wrong code. Check the code in the SMS and try again.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(app.session.isSignedIn());
        assertFalse(screen.isFinishing());

        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        // Mirrors what the SMS retriever broadcasts on success: a SUCCESS status plus the consent
        // intent, which the app must then start for a result.
        screen.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent),
                "com.google.android.gms.auth.api.phone.permission.SEND");
        idleMainLooper();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(consent.getAction(), asked.intent.getAction());
        // The consent screen hands back the whole SMS, not just the code, so the app has to pull
        // the four digits out itself.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.lastSms(PHONE)));
        idleMainLooper();
        assertEquals(code(), code.getText().toString());
        assertTrue(app.session.isSignedIn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNumberNoCompanyKnowsShowsWhyChangeAccountSignsOutAndTryAgainGoesOnOnceACompanyAddsTheDriver() {
        SignInStatusActivity status = (SignInStatusActivity) Device.signIn("650 253 0000");
        assertTrue(Device.texts(status).containsAll(List.of("Not a driver yet", "Change account", "Try again")));
        tapButton(status, 0);
        AuthActivity auth = (AuthActivity) Device.next();
        assertFalse(app.session.isSignedIn());
        assertEquals("6502530000", ((EditText) auth.findViewById(R.id.phoneEdit)).getText().toString());

        status = (SignInStatusActivity) Device.signIn("650 253 0000");

        // The server computes companies() from its profile maps on every call, so Try again finds
        // this driver with the token the app already holds.
        server.addDriver(server.addCompany("Acme Taxi").id, PHONE, "Sedan");
        tapButton(status, 1);
        assertTrue(Device.texts(status).contains("Connecting again…"));
        idleMainLooper();
        assertNotNull(Device.started(DriverRegistrationCompletedActivity.class));
        assertTrue(status.isFinishing());
    }

    @Test
    public void severalCompaniesAndProfilesAreChosenOnTheirScreens() {
        CompanyProfile minibus = twoCompanies();
        Device.signIn("650 253 0000");
        SelectCompanyActivity companies = (SelectCompanyActivity) Device.next();
        assertTrue(Device.texts(companies).containsAll(List.of("Choose a company", "Log out", "Acme Taxi", "City Cabs")));
        // Row 1 is City Cabs because the server keeps companies and profiles in LinkedHashMaps
        // listed in insertion order; the same order puts Minibus at row 1 below.
        tap(companies.findViewById(R.id.select_company_companies), 1);
        assertEquals("City Cabs", app.session.company.name);

        SelectProfileActivity profiles = (SelectProfileActivity) Device.next();
        assertTrue(Device.texts(profiles).containsAll(List.of("Choose a profile", "Van", "Minibus")));
        tap(profiles.findViewById(R.id.select_profile_profiles), 1);
        assertEquals(minibus.id, app.session.profile.id);
        assertNotNull(Device.started(DriverRegistrationCompletedActivity.class));
    }

    @Test
    public void aNewDriverIsWelcomedOnceAndOkOpensTheSession() {
        CompanyProfile sedan = server.addDriver(server.addCompany("Acme Taxi").id, PHONE, "Sedan");
        Device.signIn("650 253 0000");
        Activity welcome = Device.next();
        assertTrue(Device.texts(welcome).containsAll(List.of("Registration completed",
                "Welcome to Acme Taxi! You are registered as a driver (Sedan) and can start working.")));
        welcome.findViewById(R.id.register_completed_ok_button).performClick();
        idleMainLooper();
        // sessionProfile shows that OK opened a session with Sedan; openSession also stores that
        // profile again with its last constructor flag set to false.
        assertEquals(sedan.id, server.sessionProfile(app.session.token).id);
        assertNotNull(Device.started(DriverMainActivity.class));

        // Known to the company now: signed out, the next sign-in opens the session from the status screen.
        app.session.token = null;
        // This time the status screen finishes at once and goes straight to the main screen,
        // skipping the welcome shown before openSession.
        assertTrue(Device.signIn("650 253 0000").isFinishing());
        assertNotNull(Device.started(DriverMainActivity.class));
    }
}

package taxi222.driver;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;
import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import application.App;
import dispatch.Company;
import dispatch.CompanyProfile;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** From the code to the driver's session: the status, the company and profile choice, the welcome of a new driver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SignInFlowTest {
    private static final String PHONE = "+16502530000";

    private static App app() {
        return App.of(RuntimeEnvironment.getApplication());
    }

    private static StandInDispatchServer server() {
        return (StandInDispatchServer) app().client;
    }

    private static void tap(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idleMainLooper();
    }

    private static TextView button(SignInStatusActivity status, int index) {
        return (TextView) ((LinearLayout) status.findViewById(R.id.sign_in_buttons_container)).getChildAt(index);
    }

    @Test
    public void aNumberNoCompanyKnowsShowsWhyAndTryAgainGoesOnOnceACompanyAddsTheDriver() {
        SignInStatusActivity status = (SignInStatusActivity) Device.signIn("650 253 0000");
        assertTrue(Device.texts(status).containsAll(List.of("Not a driver yet", "No taxi company has a driver with the "
                + "number +16502530000. Ask your company to add you, or sign in with another number.",
                "Change account", "Try again")));
        assertFalse(status.findViewById(R.id.sign_in_progress).isShown());

        Company company = server().addCompany("Acme Taxi");
        server().addDriver(company.id, PHONE, "Sedan");
        button(status, 1).performClick();
        assertTrue(Device.texts(status).contains("Connecting again…"));
        assertFalse(Device.texts(status).contains("Not a driver yet"));
        idleMainLooper();

        assertNotNull(Device.started(DriverRegistrationCompletedActivity.class));
        assertTrue(status.isFinishing());
    }

    @Test
    public void changeAccountSignsOutBackToSignInWithTheNumber() {
        SignInStatusActivity status = (SignInStatusActivity) Device.signIn("650 253 0000");
        button(status, 0).performClick();

        AuthActivity auth = (AuthActivity) Device.next();
        assertFalse(app().session.isSignedIn());
        assertEquals("6502530000", ((EditText) auth.findViewById(R.id.phoneEdit)).getText().toString());
    }

    @Test
    public void severalCompaniesAndProfilesAreChosenOnTheirScreens() {
        Company acme = server().addCompany("Acme Taxi");
        Company city = server().addCompany("City Cabs");
        server().addDriver(acme.id, PHONE, "Sedan");
        server().addDriver(city.id, PHONE, "Van");
        CompanyProfile minibus = server().addDriver(city.id, PHONE, "Minibus");

        Device.signIn("650 253 0000");
        SelectCompanyActivity companies = (SelectCompanyActivity) Device.next();
        assertTrue(Device.texts(companies).containsAll(List.of("Choose a company", "Log out", "Acme Taxi", "City Cabs")));
        tap(companies.findViewById(R.id.select_company_companies), 1);
        assertSame(city, app().session.company);

        SelectProfileActivity profiles = (SelectProfileActivity) Device.next();
        assertTrue(Device.texts(profiles).containsAll(List.of("Choose a profile", "Van", "Minibus")));
        RecyclerView list = profiles.findViewById(R.id.select_profile_profiles);
        tap(list, 1);

        assertEquals(minibus.id, app().session.profile.id);
        assertNotNull(((TextView) list.findViewHolderForAdapterPosition(1).itemView).getCompoundDrawables()[2]);
        assertNull(((TextView) list.findViewHolderForAdapterPosition(0).itemView).getCompoundDrawables()[2]);
        assertNotNull(Device.started(DriverRegistrationCompletedActivity.class));
    }

    @Test
    public void logoutAndBackOnTheChoiceScreensSignOut() {
        Company acme = server().addCompany("Acme Taxi");
        Company city = server().addCompany("City Cabs");
        server().addDriver(acme.id, PHONE, "Sedan");
        server().addDriver(city.id, PHONE, "Van");
        server().addDriver(city.id, PHONE, "Minibus");

        Device.signIn("650 253 0000");
        SelectCompanyActivity companies = (SelectCompanyActivity) Device.next();
        companies.onBackPressed();
        assertNotNull(Device.started(AuthActivity.class));
        assertFalse(app().session.isSignedIn());

        Device.signIn("650 253 0000");
        companies = (SelectCompanyActivity) Device.next();
        tap(companies.findViewById(R.id.select_company_companies), 1);
        SelectProfileActivity profiles = (SelectProfileActivity) Device.next();
        profiles.findViewById(R.id.toolbar_button_right).performClick();
        assertNotNull(Device.started(AuthActivity.class));
        assertNull(app().session.company);
        assertTrue(profiles.isFinishing());
    }

    @Test
    public void aNewDriverIsWelcomedOnceAndOkOpensTheSession() {
        Company acme = server().addCompany("Acme Taxi");
        CompanyProfile sedan = server().addDriver(acme.id, PHONE, "Sedan");

        Device.signIn("650 253 0000");
        Activity welcome = Device.next();
        assertTrue(Device.texts(welcome).containsAll(List.of("Registration completed",
                "Welcome to Acme Taxi! You are registered as a driver (Sedan) and can start working.", "OK",
                "Change account")));
        welcome.findViewById(R.id.register_completed_ok_button).performClick();
        idleMainLooper();
        assertEquals(sedan.id, server().sessionProfile(app().session.token).id);
        assertTrue(welcome.isFinishing());
        assertNotNull(Device.started(DriverMainActivity.class));

        // Known to the company now: the next sign-in opens the session from the status screen.
        SignInStatusActivity status = (SignInStatusActivity) Device.signIn("650 253 0000");
        assertTrue(status.isFinishing());
        assertNotNull(Device.started(DriverMainActivity.class));
        assertEquals(sedan.id, server().sessionProfile(app().session.token).id);
    }

    @Test
    public void switchAccountOnTheWelcomeSignsOut() {
        Company acme = server().addCompany("Acme Taxi");
        server().addDriver(acme.id, PHONE, "Sedan");

        Device.signIn("650 253 0000");
        Activity welcome = Device.next();
        welcome.findViewById(R.id.register_completed_switch_account_button).performClick();

        assertNotNull(Device.started(AuthActivity.class));
        assertFalse(app().session.isSignedIn());
    }
}

/*
 * Drives the phone sign-in screen: the typed number is kept as the user edits it, formed into an
 * international number with the chosen country code on sign-in, and sent to the server, and the
 * code screen opens once that request succeeds. Region picks arrive through a session stream
 * subscribed in attach and disposed in detach, so each detach must follow an attach. The busy flag
 * and any Google account already in the session are replayed onto each newly attached view.
 */
package presenters;

import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

import app.phone.PhoneNumberService;
import application.App;
import contracts.AuthView;
import io.reactivex.rxjava3.disposables.Disposable;
import oauth.OAuthProvider;
import taxi222.driver.R;

/** Phone sign-in: the typed number, checked and sent to the server, which texts a sign-in code to it. */
public class AuthPresenter extends ScreenPresenter<AuthView> implements AuthView.Listener {
    /**
     * Last text reported by the view; it starts empty, so signing in before any edit checks an
     * empty number.
     */
    private String typed = "";
    /**
     * Kept here as well as on the view so a view attached while a request is running still shows
     * the busy state.
     */
    private boolean working;
    private Disposable picks;
    private final PhoneNumberService phoneNumbers;

    public AuthPresenter(App app, PhoneNumberService phoneNumbers) {
        super(app);
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void attach(AuthView view) {
        super.attach(view);
        picks = app.session.pickedRegions.subscribe(view::selectCountry);
        if (app.session.phone != null) {
            view.setPhoneNumber(app.session.phone);
        }
        view.setWorking(working);
        if (app.session.oauth.account != null) {
            view.authorize(OAuthProvider.Google, app.session.oauth.account, app.session.oauth.token, true, true);
        }
    }

    @Override
    public void detach() {
        picks.dispose();
        super.detach();
    }

    @Override
    public void onPhoneChanged(String text) {
        typed = text;
    }

    @Override
    public void onSignIn(String countryCode) {
        String phone = phoneNumbers.international(countryCode, typed);
        // A null result means no valid number could be formed for that country; nothing is sent
        // and the session phone stays as it was.
        if (phone == null) {
            view.showError(app.context.getString(R.string.Auth_InvalidPhone));
            return;
        }
        app.client.requestSignInCode(phone, loaded(this::setWorking, result -> {
            // The phone is stored only after the server accepted the request, so the code screen
            // reads the number the code was sent to.
            app.session.phone = phone;
            app.childManager.start(DriverSmsCodeActivity.class);
        }));
    }

    @Override
    public void onCountryClick(String currentCountryCode) {
        // Stored before the picker opens so it can start from the current region; the pick comes
        // back through the pickedRegions subscription made in attach.
        app.session.region = currentCountryCode;
        app.childManager.start(RegionPickerActivity.class);
    }

    @Override
    public void onBack() {
        view.finish();
    }

    @Override
    public void onAccountNotSelected() {
        setWorking(false);
    }

    @Override
    public void onToken(String token) {
        app.session.oauth.provider = "com.google";
        app.session.oauth.token = token;
        setWorking(false);
    }

    @Override
    public void onAuthError(Throwable error) {
        setWorking(false);
        view.showError(app.context.getString(R.string.Auth_GoogleFailed));
    }

    private void setWorking(boolean working) {
        this.working = working;
        if (view != null) {
            view.setWorking(working);
        }
    }
}

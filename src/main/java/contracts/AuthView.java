/*
 * The presenter drives the sign-in view: it starts an OAuth authorization with an account and an
 * old token, sets the phone and the country, gets the contact picker and toggles a working state.
 * The nested Listener is the presenter side, holding the view through PresenterHolder. It hears
 * phone edits, sign-in, country taps, back, a skipped account choice, and the token or error that
 * authorization produces.
 */
package contracts;

import contacts.ContactPicker;
import oauth.OAuthProvider;
import presenter.Screen;

/** The phone sign-in screen. */
public interface AuthView extends Screen {

    void authorize(OAuthProvider provider, String account, String oldToken, boolean restorable, boolean silent);

    void setPhoneNumber(String phone);

    void selectCountry(String code);

    ContactPicker getContactPicker();

    void setWorking(boolean working);

    interface Listener extends Screen.PresenterHolder<AuthView> {
        void onPhoneChanged(String text);

        void onSignIn(String countryCode);

        void onCountryClick(String currentCountryCode);

        void onBack();

        void onAccountNotSelected();

        void onToken(String token);

        void onAuthError(Throwable error);
    }
}

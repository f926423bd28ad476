/*
 * Each listener is made for one button index. On click it hands the owner's dispatch a call on
 * AuthView.Listener: index 0 is a country click and index 1 is a sign-in, both passing the chosen
 * country's ISO code.
 */
package screens;

import android.view.View;

import com.lanviren.taxi.driver.view.AuthActivity;

import java.util.function.Consumer;

import contracts.AuthView;

/** Clicks on the sign-in screen, picked by index. */
public class AuthClickListener implements View.OnClickListener {
    private final AuthActivity owner;
    private final int index;

    public AuthClickListener(AuthActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: { // the country code button
                // The code is read when the click happens, so the most recently chosen country is
                // the one passed along.
                String country = owner.country.isoCode;
                owner.dispatch((Consumer<AuthView.Listener>) listener -> listener.onCountryClick(country));
                break;
            }
            case 1: { // sign in
                String country = owner.country.isoCode;
                owner.dispatch((Consumer<AuthView.Listener>) listener -> listener.onSignIn(country));
                break;
            }
            default:
                throw new IllegalStateException("No listener " + index);
        }
    }
}

/*
 * Each listener is made for one field index. A change to index 0, the phone number, makes the
 * owner submit the phone. The new text itself is not used, and any other index throws.
 */
package screens;

import com.lanviren.taxi.driver.view.AuthActivity;

import java.util.function.Consumer;

/** Text changes on the sign-in screen, picked by index. */
public class AuthTextListener implements Consumer<String> {
    private final AuthActivity owner;
    private final int index;

    public AuthTextListener(AuthActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        switch (index) {
            case 0: // the phone number
                owner.submitPhone();
                break;
            default:
                throw new IllegalStateException("No listener " + index);
        }
    }
}

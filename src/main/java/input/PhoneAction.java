/*
 * Hands typed phone text to a presenter: index 19 casts it to AuthView.Listener and calls
 * onPhoneChanged; any other index throws IllegalStateException, and a presenter of another type
 * throws ClassCastException.
 */
package input;

import java.util.function.Consumer;

import contracts.AuthView;

/** A typed phone number handed to the presenter, picked by index. */
public class PhoneAction implements Consumer<Object> {
    private final String text;
    private final int index;

    public PhoneAction(String text, int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 19:
                ((AuthView.Listener) presenter).onPhoneChanged(text);
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

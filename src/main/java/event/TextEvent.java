/*
 * Carries a string to a presenter: built with the text and an index, then run with the presenter,
 * which it casts by index. Only index 22 is handled; any other throws IllegalStateException, and a
 * presenter of the wrong type throws ClassCastException.
 */
package event;

import java.util.function.Consumer;

import recipient.RecipientSearchView;

/** A text the screen got, handed to its presenter, picked by index. */
public class TextEvent implements Consumer<Object> {
    private final String text;
    private final int index;

    public TextEvent(String text, int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 22: // a phone number picked from the contacts
                ((RecipientSearchView.Presenter) presenter).onContactPicked(text);
                break;
            default:
                throw new IllegalStateException("No event " + index);
        }
    }
}

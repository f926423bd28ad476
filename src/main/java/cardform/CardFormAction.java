/*
 * Connects the card form's inputs to its presenter by index. As a consumer it reports a field's
 * new text and as a runnable a button press, both through the owner's dispatch.
 */
package cardform;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

import java.util.function.Consumer;

import cards.AddCreditCardView;
import cards.AddCreditCardView.Field;

/** The card form's edits (the field's new text) and buttons (run), by index, told to the presenter. */
public class CardFormAction implements Consumer<String>, Runnable {
    /**
     * Maps index to field, so 7 gives EXPIRY. Slots 5 and 6 hold no field because those indices
     * are the buttons that run handles.
     */
    private static final Field[] FIELDS = {Field.NUMBER, Field.EMAIL, Field.DNI, Field.CITY, Field.STREET, null, null,
            Field.EXPIRY, Field.CVV, Field.POSTAL_CODE, Field.HOLDER_NAME};
    private final AddCreditCardActivity owner;
    private final int index;

    public CardFormAction(AddCreditCardActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        owner.dispatch((Consumer<AddCreditCardView.Callbacks>) presenter -> presenter.onFieldChanged(FIELDS[index], text));
    }

    @Override
    public void run() {
        owner.dispatch((Consumer<AddCreditCardView.Callbacks>) presenter -> {
            // Index 5 is the add button; every other index is treated as skip.
            if (index == 5) {
                presenter.onAddClick();
            } else {
                presenter.onSkipClick();
            }
        });
    }
}

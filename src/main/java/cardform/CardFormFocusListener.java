/*
 * Reports focus changes of the card form's fields to the presenter through the owner's dispatch,
 * with the index picking the field.
 */
package cardform;

import android.view.View;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

import java.util.function.Consumer;

import cards.AddCreditCardView;
import cards.AddCreditCardView.Field;

/** A card form field got or lost the focus, by index, told to the presenter. */
public class CardFormFocusListener implements View.OnFocusChangeListener {
    /**
     * Its own order, unlike CardFormAction's: index 3 is EXPIRY here and NUMBER has no slot. An
     * index past 7 fails only when the dispatched lambda runs.
     */
    private static final Field[] FIELDS = {Field.DNI, Field.CITY, Field.STREET, Field.EXPIRY, Field.CVV,
            Field.POSTAL_CODE, Field.HOLDER_NAME, Field.EMAIL};
    private final AddCreditCardActivity owner;
    private final int index;

    public CardFormFocusListener(AddCreditCardActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.dispatch((Consumer<AddCreditCardView.Callbacks>)
                presenter -> presenter.onFieldFocusChanged(FIELDS[index], hasFocus));
    }
}

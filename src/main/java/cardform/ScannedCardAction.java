/*
 * Applies one value of a card.io scan result to the presenter, passed as a plain object, as a
 * field change. The index picks the value, so each value needs its own instance.
 */
package cardform;

import java.util.Locale;
import java.util.function.Consumer;

import cards.AddCreditCardView;
import cards.AddCreditCardView.Field;
import io.card.payment.CreditCard;

/** A value of a scanned card, by index (0 number, 1 expiry, 2 CVV, 3 postal code), given to its field. */
public class ScannedCardAction implements Consumer<Object> {
    private final CreditCard card;
    private final int index;

    public ScannedCardAction(CreditCard card, int index) {
        this.card = card;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        AddCreditCardView.Callbacks callbacks = (AddCreditCardView.Callbacks) presenter;
        switch (index) {
            case 0:
                callbacks.onFieldChanged(Field.NUMBER, card.cardNumber);
                break;
            case 1:
                callbacks.onFieldChanged(Field.EXPIRY,
                        String.format(Locale.US, "%02d/%02d", card.expiryMonth, card.expiryYear % 100));
                break;
            case 2:
                callbacks.onFieldChanged(Field.CVV, card.cvv);
                break;
            case 3:
                callbacks.onFieldChanged(Field.POSTAL_CODE, card.postalCode);
                break;
            default:
                // Indices past 3 fail only when the action is applied.
                throw new IllegalStateException("No scanned value " + index);
        }
    }
}

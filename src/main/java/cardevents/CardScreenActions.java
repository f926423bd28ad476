/*
 * Static consumers applied to a screen's presenter, passed as a plain object, for actions that
 * carry no value.
 */
package cardevents;

import java.util.function.Consumer;

import ai.ScreenAction;
import cards.AddCreditCardView;

/** The card screen's actions that carry no value: a scan came back, back, home. */
public final class CardScreenActions {
    /**
     * The presenter must be an AddCreditCardView.Callbacks; anything else fails the cast.
     */
    public static final Consumer<Object> scanAction = presenter -> ((AddCreditCardView.Callbacks) presenter).onCardScanned();
    public static final Consumer<Object> backAction = ScreenAction.BACK;
    public static final Consumer<Object> homeAction = ScreenAction.HOME;

    private CardScreenActions() {
    }
}

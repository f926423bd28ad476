/*
 * The presenter reaches each part through a getter: a status line for the balance, the buttons for
 * adding credit, payment methods, payout, transaction history, sending credit and going back, and
 * the payout notification text. translate hands a text to the view and returns its result.
 */
package credit;

import contract.ButtonContract;
import contract.StatusComponent;
import contract.TextContract;
import presenter.Screen;

/** Credit info: the balance as a status line, the way to add credit, and the rows to the other money screens. */
public interface CreditInfoView extends Screen {

    String translate(String text);

    StatusComponent getStatus();

    ButtonContract getAddCreditButton();

    ButtonContract getPaymentMethodsButton();

    ButtonContract getPayoutButton();

    TextContract getPayoutNotificationText();

    ButtonContract getTransactionHistoryButton();

    ButtonContract getSendCreditButton();

    ButtonContract getBackButtonNavigation();
}

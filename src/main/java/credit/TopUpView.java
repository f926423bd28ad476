/*
 * Getters give the presenter the amount editor, the payment method, success and error texts, a
 * progress part it shows or hides, and the add credit and back buttons.
 */
package credit;

import binding.AmountEditHolder;
import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;
import presenter.Screen;

/** Top-up: an amount, the payment method charged, and the outcome. */
public interface TopUpView extends Screen {

    TextContract getSuccessText();

    TextContract getErrorText();

    TextContract getPaymentMethodText();

    HeaderContract getProgress();

    ButtonContract getAddCreditButton();

    ButtonContract getBackButtonNavigation();

    AmountEditHolder getEditAmount();
}

/*
 * Each part is handed out as a contract or holder type rather than an Android view; the amount
 * watcher is typed as a ButtonContract.
 */
package amount;

import binding.AmountEditHolder;
import contract.ButtonContract;
import contract.TextContract;
import presenter.Screen;

/** An amount to enter with its currency: the field, what it says as the driver types, and Done. */
public interface AmountScreen extends Screen {
    TextContract getCurrencyView();

    ButtonContract getAmountWatcher();

    AmountEditHolder getAmountInput();

    TextContract getTitleView();

    ButtonContract getDoneButton();
}

/*
 * A screen contract. The presenter drives each widget through the contract object its getter
 * returns rather than through setters, and uses showToast for short notices. Each row of the
 * details list fills a DetailRow, which is a pair of texts: a name and a value.
 */
package payment;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.IconContract;
import contract.ListContract;
import contract.TextContract;
import contract.ToggleContract;
import presenter.Screen;

/** The payment screen at a trip's end: its cost, discount, total and details, and how the passenger pays. */
public interface DriverPaymentView extends Screen {
    ButtonContract getConfirmButton();

    ButtonContract getExtraButton();

    ButtonContract getTripCost();

    HeaderContract getToolbarProgress();

    TextContract getToolbarTitle();

    ButtonContract getToolbarCancel();

    IconContract getInfoIcon();

    TextContract getInfoText();

    ToggleContract getInfoPanel();

    TextContract getDiscountText();

    ListContract getDetailsList();

    TextContract getTotalText();

    ButtonContract getPayByCashButton();

    ButtonContract getPayByTerminalButton();

    TextContract getStatusErrorText();

    TextContract getErrorPanel();

    void showToast(String text);

    interface DetailRow {
        TextContract name();

        TextContract value();
    }
}

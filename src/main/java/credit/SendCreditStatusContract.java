/*
 * The presenter fills the plate, name, phone, amount and error description texts, plus a
 * StatusComponent title whose status sets its style. It also wires the ok, try again, cancel and
 * back buttons.
 */
package credit;

import contract.ButtonContract;
import contract.StatusComponent;
import contract.TextContract;
import presenter.Screen;

/** The outcome of a credit transfer: what was sent to whom, or the error with the ways on. */
public interface SendCreditStatusContract extends Screen {

    ButtonContract getOkButton();

    ButtonContract getTryAgainButton();

    ButtonContract getCancelButton();

    ButtonContract getBackButton();

    TextContract getPlateView();

    TextContract getNameView();

    TextContract getPhoneView();

    TextContract getErrorDescriptionView();

    TextContract getAmountView();

    StatusComponent getTitleView();
}

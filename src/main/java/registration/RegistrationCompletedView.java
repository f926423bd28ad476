/*
 * Gives a presenter the OK, switch-account and toolbar buttons, the text of the completion
 * message, and control of a progress dialog.
 */
package registration;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;
import presenter.Screen;

/** Registration completed: the welcome of a driver new to the company. */
public interface RegistrationCompletedView extends Screen {

    ButtonContract getOkButton();

    ButtonContract getSwitchAccountButton();

    ButtonContract getToolbarHelper();

    TextContract getRegisterCompletedMessage();

    HeaderContract getProgressDialogController();
}

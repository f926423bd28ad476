/*
 * Lets a presenter read the entered verification code and wire the confirm button and the toolbar.
 */
package profiledeletion;

import contract.ButtonContract;
import contract.TextContract;
import contract.ToolbarContract;
import presenter.Screen;

/** Confirming the deletion of the profile with the code the server texted. */
public interface ProfileDeletionView extends Screen {

    TextContract<String> getVerificationCodeText();

    ButtonContract getConfirmButton();

    ToolbarContract getToolbarController();
}

/*
 * The presenter wires the delete and cancel buttons and shows or hides a progress part.
 */
package deletion;

import contract.ButtonContract;
import contract.HeaderContract;
import presenter.Screen;

/** Deleting the profile: delete (which has the server text a confirmation code) or cancel. */
public interface ProfileDeletionView extends Screen {

    ButtonContract getDeleteButton();

    ButtonContract getCancelButton();

    HeaderContract getProgress();
}

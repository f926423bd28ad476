/*
 * Exposes the profile menu's widgets as contracts, so a presenter can wire each row's click and
 * drive the toolbar's progress and button without touching Android views.
 */
package profile;

import contract.ButtonContract;
import contract.HeaderContract;
import presenter.Screen;

/** The profile menu: a row for each part of the driver's profile, and the toolbar. */
public interface ProfileView extends Screen {

    HeaderContract getToolbarProgress();

    ButtonContract getToolbarButton();

    ButtonContract getProfileInfoButton();

    ButtonContract getCarButton();

    ButtonContract getWorkProfileButton();

    ButtonContract getDocumentsButton();

    ButtonContract getDeleteProfileButton();
}

/*
 * Contract that gives the presenter the toolbar button, the name and licence fields, the licence
 * error text, the avatar and the image picker as contract objects it can read and update.
 */
package xh;

import contract.ButtonContract;
import contract.ImageContract;
import contract.NotesFieldProvider;
import contract.TextContract;
import imagepicker.ImagePicker;
import presenter.Screen;

/** The work profile: the name and licence the driver works under, the avatar, and the toolbar's save button. */
public interface WorkProfileView extends Screen {

    ButtonContract getToolbarButton();

    NotesFieldProvider getDriverNameField();

    NotesFieldProvider getLicenseField();

    TextContract getLicenseErrorView();

    ImageContract getAvatarField();

    ImagePicker getImagePicker();
}

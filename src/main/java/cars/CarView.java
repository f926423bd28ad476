/*
 * The car form as its presenter sees it: every part is handed out as a contract object for the
 * presenter to drive. TextContract covers the error layouts, NotesFieldProvider the typed fields
 * and ListContract the year and passengers, along with a photo, an options value and an image
 * picker.
 */
package cars;

import contract.ButtonContract;
import contract.ListContract;
import contract.NotesFieldProvider;
import contract.PhotoContract;
import contract.ProgressContract;
import contract.TextContract;
import contract.ValueContract;
import imagepicker.ImagePicker;
import presenter.Screen;

/** The car form: its fields, their error layouts, the options, the photo and the toolbar. */
public interface CarView extends Screen {

    ButtonContract getBackButton();

    ProgressContract getProgress();

    ButtonContract getRightButton();

    ListContract getYearField();

    ListContract getPassengerField();

    TextContract getModelLayout();

    TextContract getColorLayout();

    TextContract getPassengerLayout();

    TextContract getPlateLayout();

    TextContract getYearLayout();

    NotesFieldProvider getPlateField();

    NotesFieldProvider getModelField();

    NotesFieldProvider getColorField();

    NotesFieldProvider getLabelField();

    void showMissedPhoto();

    PhotoContract getPhoto();

    ValueContract getOptionsField();

    ImagePicker getImagePicker();
}

/*
 * Maps each car option to its localized string through the given Resources. The item must be a
 * CarOption, or the cast throws; a null item throws in the switch.
 */
package texts;

import android.content.res.Resources;

import model.CarOption;
import taxi222.driver.R;
import util.ItemLabeler;

/** The car options' labels in the app's language. */
public class CarOptionLabels implements ItemLabeler {
    private final Resources resources;

    public CarOptionLabels(Resources resources) {
        this.resources = resources;
    }

    @Override
    public CharSequence label(Object item) {
        switch ((CarOption) item) {
            case AIR_CONDITIONING:
                return resources.getString(R.string.CarOption_AirConditioning);
            case CHILD_SEAT:
                return resources.getString(R.string.CarOption_ChildSeat);
            case PET_FRIENDLY:
                return resources.getString(R.string.CarOption_PetFriendly);
            // Any option not matched above takes the wheelchair label.
            default:
                return resources.getString(R.string.CarOption_Wheelchair);
        }
    }
}

/*
 * The view marks a phone code by its ISO code, and the callback hears the picked ISO code or a
 * close.
 */
package wa;

import presenter.Screen;

/** The phone code picker. */
public interface RegionPickerView extends Screen {

    void selectPhoneCode(String isoCode);

    interface Callback extends Screen.PresenterHolder<RegionPickerView> {
        void onRegionPicked(String isoCode);

        void onClose();
    }
}

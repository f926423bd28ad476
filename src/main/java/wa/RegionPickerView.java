package wa;

import presenter.Screen;

/** The phone code picker. */
public interface RegionPickerView extends Screen {

    /** Shows the dial codes and highlights the given country's code. */
    void selectPhoneCode(String isoCode);

    interface Callback extends Screen.PresenterHolder<RegionPickerView> {
        void onRegionPicked(String isoCode);

        void onClose();
    }
}

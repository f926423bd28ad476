package ai;

import java.util.function.Consumer;

import wa.RegionPickerView;

/** Navigation of the screens, handed to their presenters. */
public enum ScreenAction implements Consumer<Object> {
    REGION_PICKER_BACK,
    REGION_PICKER_HOME;

    @Override
    public void accept(Object presenter) {
        switch (this) {
            case REGION_PICKER_BACK:
            case REGION_PICKER_HOME:
                ((RegionPickerView.Callback) presenter).onClose();
                break;
        }
    }
}

/*
 * Contract between the settings screen and its presenter. The presenter fills the list with rows,
 * each pairing an Item with its RestrictionData, and asks for a refresh after changing them.
 */
package settings;

import contract.ListContract;
import contract.TextContract;
import data.RestrictionData;
import model.ListItem;
import presenter.Screen;

/** The settings list: a row per setting with its name and a hint, a tap opens what the row names. */
public interface SettingsView extends Screen {

    ListContract<ListItem<Item, RestrictionData>> getItems();

    void refreshItems();

    interface Item {

        TextContract getHintView();

        TextContract name();
    }

    interface Presenter extends Screen.PresenterHolder<SettingsView> {
    }
}

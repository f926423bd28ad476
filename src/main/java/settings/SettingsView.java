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

    /** A row of the list. */
    interface Item {

        TextContract getHintView();

        TextContract name();
    }

    /** The settings screen's presenter. */
    interface Presenter extends Screen.PresenterHolder<SettingsView> {
    }
}

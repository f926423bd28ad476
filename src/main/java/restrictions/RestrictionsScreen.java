/*
 * Gives a presenter the title and header, the summary text, the OK and skip buttons, and a list
 * whose rows pair a RestrictionItem view, filled through name, with its Restriction.
 */
package restrictions;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.ListContract;
import contract.TextContract;
import model.ListItem;
import model.Restriction;
import presenter.Screen;

/** The background restrictions screen: the restrictions the device puts on the app, by name, with a summary. */
public interface RestrictionsScreen extends Screen {

    HeaderContract getTitlePresenter();

    TextContract<String> getSummaryPresenter();

    ButtonContract getOkButtonPresenter();

    ButtonContract getSkipButtonPresenter();

    HeaderContract getHeaderPresenter();

    ListContract<ListItem<RestrictionItem, Restriction>> getListPresenter();

    interface RestrictionItem {
        TextContract<String> name();
    }
}

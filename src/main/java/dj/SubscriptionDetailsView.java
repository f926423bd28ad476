/*
 * Declares what a subscription screen exposes to its presenter: a text for the case of no
 * subscription, and two sections, each with a title, a header container and a list of rows.
 */
package dj;

import contract.HeaderContract;
import contract.ListContract;
import contract.TextContract;
import model.ListItem;
import presenter.Screen;

/** The driver's subscription in two sections of name/value rows, or a text saying there is none. */
public interface SubscriptionDetailsView extends Screen {

    TextContract noElementsText();

    TextContract firstTitle();

    TextContract secondTitle();

    HeaderContract firstContainer();

    HeaderContract secondContainer();

    /**
     * Each list item pairs a FieldView with the String array that row shows.
     */
    ListContract<ListItem<FieldView, String[]>> firstFields();

    ListContract<ListItem<FieldView, String[]>> secondFields();

    interface FieldView {
        TextContract name();

        TextContract value();
    }
}

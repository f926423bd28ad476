package dj;

import java.util.function.Consumer;

import contract.HeaderContract;
import contract.ListContract;
import contract.TextContract;
import presenter.Screen;

/** The driver's subscription in two sections of name/value rows, or a text saying there is none. */
public interface SubscriptionDetailsView extends Screen {

    TextContract noElementsText();

    TextContract firstTitle();

    TextContract secondTitle();

    HeaderContract firstContainer();

    HeaderContract secondContainer();

    /** Each item fills one row. */
    ListContract<Consumer<FieldView>> firstFields();

    ListContract<Consumer<FieldView>> secondFields();

    interface FieldView {
        TextContract name();

        TextContract value();
    }
}

/*
 * Contract the presenter uses to set the label, reach the input field and handle the button.
 */
package timeinput;

import contract.ButtonContract;
import contract.NotesFieldProvider;
import contract.TextContract;
import presenter.Screen;

/** The minutes to the pickup, typed: a label, the field and the button that takes them. */
public interface TimeInputView extends Screen {
    TextContract getLabelView();

    ButtonContract getButton();

    NotesFieldProvider getEditView();
}

/*
 * Contract the prompt's presenter fills: title and message text, the icon binding and the two
 * buttons, each reached through its own getter.
 */
package turnon;

import binding.ImageViewBinding;
import contract.ButtonContract;
import contract.TextContract;
import presenter.Screen;

/** The turn-on prompt: a title, an icon chosen by its kind ("location", "attention"), a message and two buttons. */
public interface TurnOnView extends Screen {

    TextContract<String> getTitleText();

    ImageViewBinding getIcon();

    TextContract<String> getMessage();

    ButtonContract getPositiveButton();

    ButtonContract getNegativeButton();
}

/*
 * Declares three texts a presenter fills on the floating-button setting screen, and a Callback
 * that gets the switch's new state as a boolean.
 */
package floating;

import contract.TextContract;
import presenter.Screen;

/** The floating button setting: its title, what it does, the switch's hint; the switch reports to the callback. */
public interface FloatingButtonScreen extends Screen {

    TextContract getTitleView();

    TextContract getMessageView();

    TextContract getSwitchHintView();

    interface Callback extends Screen.PresenterHolder<FloatingButtonScreen> {

        void onFloatingButtonChanged(boolean enabled);
    }
}

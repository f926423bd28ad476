/*
 * Contract for the screen that reports a wrong device clock. The presenter fills the message and
 * the correct time and time-zone texts, toggles the working indicator and wires the two buttons.
 */
package synctime;

import contract.ButtonContract;
import contract.ProgressContract;
import contract.TextContract;
import presenter.Screen;

/** The device time screen: the correct time and time zone against the device's, while they differ. */
public interface SyncTimeView extends Screen {

    TextContract<String> getMessageView();

    ProgressContract getWorkingView();

    TextContract<String> getCorrectTimeView();

    TextContract<String> getCorrectTimezoneView();

    TextContract<String> getIncorrectTimezoneView();

    ButtonContract getSettingsButton();

    ButtonContract getVerifyAgainButton();

    void openDateSettings();

    interface Callback extends Screen.PresenterHolder<SyncTimeView> {
        void onSettingsClick();
    }
}

/*
 * The view shows a status image, buttons, errors, a reconnect prompt and progress when the
 * presenter tells it to. The Callback carries back the button taps, changes to the show-update
 * checkbox, and back.
 */
package qc;

import java.util.List;

import db.StatusButton;
import presenter.Screen;

/** The sign-in status: progress while the driver's session is set up, and what went wrong with the ways on. */
public interface SignInStatusView extends Screen {

    void showImage(ImageType imageType);

    void setShowUpdateVisible(boolean visible);

    void showButtons(List<StatusButton> buttons);

    void showError(String title, String message);

    void showReconnect(String text);

    void setProgressVisible(boolean visible);

    /**
     * Chooses which status image showImage displays.
     */
    enum ImageType { DEMO, PROD }

    interface Callback extends Screen.PresenterHolder<SignInStatusView> {
        void onButtonClick(StatusButton button);

        void onShowUpdateChanged(boolean checked);

        void onBack();
    }
}

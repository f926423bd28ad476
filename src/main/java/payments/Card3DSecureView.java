/*
 * getIntent exposes the activity's intent so the presenter can read the check id stored under
 * CHECK.
 */
package payments;

import android.content.Intent;

import ai.ScreenAction;
import presenter.Screen;

/** The bank's 3-D Secure check of a card: the driver confirms it or closes the screen; the intent names the check. */
public interface Card3DSecureView extends Screen {

    /**
     * The extra key under which AddCardPresenter puts the gateway's check id.
     */
    String CHECK = "check";

    Intent getIntent();

    interface Presenter extends Screen.PresenterHolder<Card3DSecureView>, ScreenAction.Target {
        void onConfirm();
    }
}

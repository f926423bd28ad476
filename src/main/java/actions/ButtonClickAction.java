/*
 * Sends a payout toolbar tap to the payout screen's presenter through the owner's dispatch.
 */
package actions;

import com.lanviren.taxi.driver.view.DriverPayoutActivity;

import java.util.function.Consumer;

import views.PayoutView;

/** The payout screen's toolbar buttons: 0 Cancel, 1 Edit or Save. */
public class ButtonClickAction implements Runnable {
    private final DriverPayoutActivity owner;
    private final int index;

    public ButtonClickAction(DriverPayoutActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // The choice is made inside the lambda, once the presenter is handed in.
        owner.dispatch((Consumer<PayoutView.Presenter>) presenter -> {
            // Only 0 means Cancel; every other index, not just 1, goes to onEditOrSave.
            if (index == 0) {
                presenter.onCancel();
            } else {
                presenter.onEditOrSave();
            }
        });
    }
}

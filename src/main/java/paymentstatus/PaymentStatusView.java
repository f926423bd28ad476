/*
 * A screen contract driven through typed contracts. The status value picks the icon, a float
 * contract carries the progress, and button contracts cover rating and the toolbar.
 */
package paymentstatus;

import contract.ButtonContract;
import contract.AvatarContract;
import contract.TextContract;
import contract.ValueContract;
import presenter.Screen;

/** The payment's status after a trip: its icon and text, the passenger, the passenger's rating, done. */
public interface PaymentStatusView extends Screen {

    enum Status { PAID, FAILED, CANCELLED }

    ValueContract<Status> getStatusImage();

    TextContract getStatusText();

    ValueContract<Float> getProgress();

    ButtonContract getRateButton();

    ButtonContract getToolbarButton();

    TextContract getToolbarTitle();

    TextContract getNameText();

    AvatarContract getAvatar();
}

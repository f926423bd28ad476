/*
 * Shows the transfer stored in the session by the send screen; a null error means it went through.
 * Sent shows OK, which returns to credit info. Not sent shows the error, with try again, which
 * only closes this screen, and cancel, which returns to credit info. Back follows the same split.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;

import application.App;
import contract.StatusComponent;
import credit.SendCreditStatusContract;
import presenter.Screen;
import session.Transfer;
import taxi222.driver.R;

/** A transfer's outcome: sent, OK to credit info; or the server's error, try again (to the amount) or cancel. */
public class SendCreditStatusPresenter extends ScreenPresenter<SendCreditStatusContract>
        implements Screen.PresenterHolder<SendCreditStatusContract> {

    public SendCreditStatusPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(SendCreditStatusContract view) {
        super.attach(view);
        Transfer transfer = app.session.transfer;
        boolean sent = transfer.error == null;
        view.getTitleView().setValue(app.context.getString(sent ? R.string.SendCredit_Sent : R.string.SendCredit_NotSent));
        view.getTitleView().setStatus(sent ? StatusComponent.Status.ACCENT : StatusComponent.Status.ERROR);
        // The amount and currency are joined by a space; the currency is empty if the send failed
        // before the balance loaded.
        view.getAmountView().setValue(Money.format(transfer.amount) + " " + transfer.currency);
        view.getNameView().setValue(transfer.recipient.name);
        view.getPhoneView().setValue(transfer.recipient.phone);
        view.getPlateView().setValue(transfer.recipient.plate);
        view.getErrorDescriptionView().setVisible(!sent);
        view.getErrorDescriptionView().setValue(transfer.error);
        view.getOkButton().setVisible(sent);
        view.getOkButton().setOnClick(this::backToCredit);
        view.getTryAgainButton().setVisible(!sent);
        view.getTryAgainButton().setOnClick(view::finish);
        view.getCancelButton().setVisible(!sent);
        view.getCancelButton().setOnClick(this::backToCredit);
        view.getBackButton().setOnClick(sent ? this::backToCredit : view::finish);
    }

    private void backToCredit() {
        // CLEAR_TOP with SINGLE_TOP reuses a credit info screen already in the task and drops the
        // screens above it, instead of stacking a new one; this screen then finishes too.
        app.childManager.start(new Intent(app.context, DriverCreditInfoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        view.finish();
    }
}

/*
 * Fills the send screen from the recipient stored in the session, shows the driver's available
 * credit, and on confirm sends the typed amount and notes to the recipient's phone. Either outcome
 * becomes a Transfer stored in the session before the status screen opens, and that screen reads
 * it from there.
 */
package presenters;

import com.lanviren.taxi.newdriver.view.account.transfer.DriverSendCreditStatusActivity;

import java.math.BigDecimal;

import application.App;
import credit.SendCreditContract;
import dispatch.Credit;
import dispatch.DispatchClient;
import dispatch.Recipient;
import presenter.Screen;
import session.Transfer;
import taxi222.driver.R;

/** Send credit: the amount typed (with notes) goes from the driver's credit to the picked driver's; the outcome shows on the status screen. */
public class SendCreditPresenter extends ScreenPresenter<SendCreditContract>
        implements Screen.PresenterHolder<SendCreditContract> {
    /**
     * Empty until the credit arrives; a failed transfer reports whatever it holds at that time.
     */
    private String currency = "";

    public SendCreditPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(SendCreditContract view) {
        super.attach(view);
        // The session's recipient must be set before this screen attaches.
        Recipient recipient = app.session.recipient;
        view.getNameView().setValue(recipient.name);
        view.getPhoneView().setValue(recipient.phone);
        view.getPlateView().setValue(recipient.plate);
        view.getBackButton().setVisible(true);
        view.getBackButton().setOnClick(view::finish);
        view.getProgressBar().setVisible(false);
        view.getNotesView().setHint(app.context.getString(R.string.SendCredit_Notes));
        view.getConfirmButton().setValue(app.context.getString(R.string.SendCredit_Send));
        view.getConfirmButton().setOnClick(this::send);
        // No busy callback is given, so loading the balance shows no progress.
        app.client.credit(app.session.token, loaded(credit -> {
            currency = credit.currency;
            if (view != null) {
                view.getAmountTextView().setValue(app.context.getString(R.string.SendCredit_Available,
                        Money.format(credit.balance), credit.currency));
            }
        }));
    }

    private void send() {
        BigDecimal amount = view.getAmountEditView().getAmount();
        // Rejects a missing amount and anything not above zero, such as 0 or -5, before any
        // request is made.
        if (amount == null || amount.signum() <= 0) {
            showError(app.context.getString(R.string.Credit_EnterAmount));
            return;
        }
        Recipient recipient = app.session.recipient;
        setWorking(true);
        app.client.sendCredit(app.session.token, recipient.phone, amount, view.getNotesView().getValue(),
                new DispatchClient.Callback<Credit>() {
                    @Override
                    public void onResult(Credit credit) {
                        // Publishes the new balance to the session before the status screen opens.
                        app.session.credits.onNext(credit);
                        showStatus(new Transfer(recipient, amount, credit.currency, null));
                    }

                    @Override
                    public void onError(String message) {
                        // The server sent no balance, so the currency loaded on attach is used.
                        showStatus(new Transfer(recipient, amount, currency, message));
                    }
                });
    }

    private void showStatus(Transfer transfer) {
        setWorking(false);
        // Stored before the start, since the status screen reads the transfer from the session
        // when it attaches.
        app.session.transfer = transfer;
        app.childManager.start(DriverSendCreditStatusActivity.class);
    }

    private void setWorking(boolean working) {
        if (view != null) {
            view.getProgressBar().setVisible(working);
            view.getConfirmButton().setEnabled(!working);
        }
    }
}

/*
 * Shows the driver's credit balance and the rows leading to the money screens. Attach labels each
 * row, subscribes to a session stream of credit updates so later top-ups or transfers refresh the
 * balance, and also asks the server once for the current balance; both paths end in showCredit.
 * Each resume asks again for the payout details and shows how many required ones are still empty.
 * The stream is disposed in detach.
 */
package presenters;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.driver.view.DriverPayoutActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTopUpCreditActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTransactionHistoryActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;

import java.util.List;

import application.App;
import contract.StatusComponent;
import credit.CreditInfoView;
import dispatch.Credit;
import dispatch.DispatchClient;
import dispatch.DriverDocument;
import io.reactivex.rxjava3.disposables.Disposable;
import presenter.Screen;
import taxi222.driver.R;

/** Credit info: the balance from the server as top-ups and transfers move it, and the rows to the money screens. */
public class CreditPresenter extends ScreenPresenter<CreditInfoView> implements Screen.PresenterHolder<CreditInfoView> {
    private Disposable credits;

    public CreditPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(CreditInfoView view) {
        super.attach(view);
        view.getBackButtonNavigation().setVisible(true);
        view.getBackButtonNavigation().setOnClick(view::finish);
        view.getAddCreditButton().setValue(text(R.string.Credit_AddCredit));
        view.getAddCreditButton().setOnClick(() -> app.childManager.start(DriverTopUpCreditActivity.class));
        view.getPaymentMethodsButton().setValue(text(R.string.Credit_PaymentMethods));
        view.getPaymentMethodsButton().setOnClick(() -> app.childManager.start(AddCreditCardActivity.class));
        view.getPayoutButton().setValue(text(R.string.Credit_Payout));
        view.getPayoutButton().setOnClick(() -> app.childManager.start(DriverPayoutActivity.class));
        // Hidden until the payout details arrive and report something missing.
        view.getPayoutNotificationText().setVisible(false);
        view.getTransactionHistoryButton().setValue(text(R.string.Credit_TransactionHistory));
        view.getTransactionHistoryButton().setOnClick(
                () -> app.childManager.start(DriverTransactionHistoryActivity.class));
        view.getSendCreditButton().setValue(text(R.string.Credit_SendCredit));
        view.getSendCreditButton().setOnClick(() -> app.childManager.start(DriverRecipientSearchActivity.class));
        // A progress message stays in the status row until the first balance or an error replaces
        // it.
        view.getStatus().setValue(text(R.string.General_Progress));
        credits = app.session.credits.subscribe(this::showCredit);
        app.client.credit(app.session.token, new DispatchClient.Callback<Credit>() {
            @Override
            public void onResult(Credit credit) {
                showCredit(credit);
            }

            @Override
            public void onError(String message) {
                // The view may have detached before the reply arrives; the error is then dropped.
                if (view != null) {
                    view.getStatus().setValue(message);
                    view.getStatus().setStatus(StatusComponent.Status.ERROR);
                }
            }
        });
    }

    @Override
    public void onScreenResumed() {
        // Runs on every resume so the count reflects details filled in on the payout screen.
        app.client.payoutDetails(app.session.token, loaded(this::showMissingPayoutDetails));
    }

    @Override
    public void detach() {
        credits.dispose();
        super.detach();
    }

    private void showCredit(Credit credit) {
        if (view != null) {
            view.getStatus().setValue(app.context.getString(R.string.Credit_Balance, Money.format(credit.balance),
                    credit.currency));
            view.getStatus().setStatus(StatusComponent.Status.NORMAL);
        }
    }

    private void showMissingPayoutDetails(List<DriverDocument> fields) {
        int missing = 0;
        for (DriverDocument field : fields) {
            // A field counts as missing only when it is required and its text is null or empty;
            // e.g. three required fields with one blank give 1.
            missing += field.required && (field.text == null || field.text.isEmpty()) ? 1 : 0;
        }
        if (view != null) {
            view.getPayoutNotificationText().setValue(String.valueOf(missing));
            // The count badge is shown only when at least one field is missing.
            view.getPayoutNotificationText().setVisible(missing > 0);
        }
    }

    private String text(int id) {
        // Labels are read from resources and then passed through the view's translate step; this
        // reads view, so it only works while attached.
        return view.translate(app.context.getString(id));
    }
}

/*
 * Tops up the driver's credit: attach draws a clean form and loads the saved payment methods, of
 * which only the first is shown and used. The add-credit button starts topUp, which checks the
 * typed amount, sends it with the session token and publishes the returned credit on
 * app.session.credits. showResult is the one place that shows or hides the success and error
 * texts, and setWorking ties the spinner to the button while a request runs.
 */
package presenters;

import java.math.BigDecimal;
import java.util.List;

import application.App;
import credit.TopUpView;
import di.PaymentMethod;
import dispatch.Credit;
import dispatch.DispatchClient;
import presenter.Screen;
import taxi222.driver.R;

/** Top-up: the amount typed is charged to the driver's default card and added to the credit on the server. */
public class TopUpPresenter extends ScreenPresenter<TopUpView> implements Screen.PresenterHolder<TopUpView> {

    public TopUpPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(TopUpView view) {
        super.attach(view);
        view.getBackButtonNavigation().setVisible(true);
        view.getBackButtonNavigation().setOnClick(view::finish);
        // Progress and both result texts start hidden; they come back only through setWorking and
        // showResult.
        view.getProgress().setVisible(false);
        view.getSuccessText().setVisible(false);
        view.getErrorText().setVisible(false);
        view.getAddCreditButton().setValue(app.context.getString(R.string.Credit_AddCredit));
        view.getAddCreditButton().setOnClick(this::topUp);
        app.client.paymentMethods(app.session.token, new DispatchClient.Callback<List<PaymentMethod>>() {
            @Override
            public void onResult(List<PaymentMethod> methods) {
                if (view == null) {
                    return;
                }
                // Only the first method is shown, by its last digits and expiry; an empty list
                // shows a no-method text instead.
                view.getPaymentMethodText().setValue(methods.isEmpty()
                        ? app.context.getString(R.string.TopUp_NoPaymentMethod)
                        : app.context.getString(R.string.TopUp_PaymentMethod, methods.get(0).lastDigits,
                        methods.get(0).expiry));
                // With no payment method there is nothing to charge, so the button stays off.
                view.getAddCreditButton().setEnabled(!methods.isEmpty());
            }

            @Override
            public void onError(String message) {
                // A failed load reports the message but leaves the button as it was.
                showResult(null, message);
            }
        });
    }

    private void topUp() {
        BigDecimal amount = view.getEditAmount().getAmount();
        // Null covers an empty or unreadable amount; zero and negative amounts are refused too,
        // with no request sent.
        if (amount == null || amount.signum() <= 0) {
            showResult(null, app.context.getString(R.string.Credit_EnterAmount));
            return;
        }
        setWorking(true);
        app.client.topUp(app.session.token, amount, new DispatchClient.Callback<Credit>() {
            @Override
            public void onResult(Credit credit) {
                setWorking(false);
                // Published whether or not the view is still attached, so other holders of the
                // credit stream see the new balance.
                app.session.credits.onNext(credit);
                if (view != null) {
                    // Clearing the field after success keeps the same amount from being charged
                    // twice by a second tap.
                    view.getEditAmount().setValue("");
                }
                // The success text uses the amount sent and the balance and currency from the
                // server's reply.
                showResult(app.context.getString(R.string.TopUp_Success, Money.format(amount), credit.currency,
                        Money.format(credit.balance)), null);
            }

            @Override
            public void onError(String message) {
                setWorking(false);
                showResult(null, message);
            }
        });
    }

    /**
     * Passing null for one side hides it, so a new result always replaces the previous one.
     */
    private void showResult(String success, String error) {
        if (view != null) {
            view.getSuccessText().setVisible(success != null);
            view.getSuccessText().setValue(success);
            view.getErrorText().setVisible(error != null);
            view.getErrorText().setValue(error);
        }
    }

    private void setWorking(boolean working) {
        if (view != null) {
            view.getProgress().setVisible(working);
            view.getAddCreditButton().setEnabled(!working);
        }
    }
}

/*
 * Shows, after a trip, whether and how an order was paid, and lets the driver rate the passenger
 * once. attach fills the fixed labels, wires Done and Rate, then loads the order by orderId and
 * sets the status image, status text, name and rating controls from it. Values from the star
 * control are kept in stars, which onRate rounds and sends. Done marks the screen completed and
 * returns to the main screen, clearing the activities above it.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import application.App;
import dispatch.Order;
import paymentstatus.PaymentStatusView;
import taxi222.driver.R;

/** The payment's status after a trip: how it was paid, the passenger and their rating; done goes to the main screen. */
public class PaymentStatusPresenter extends ScreenPresenter<PaymentStatusView> {
    private final String orderId;
    /**
     * Latest value reported by the star control, kept so onRate can send it; it stays 0 until the
     * control reports a value.
     */
    private float stars;

    public PaymentStatusPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(PaymentStatusView view) {
        super.attach(view);
        view.getToolbarTitle().setValue(app.context.getString(R.string.PaymentStatus_Title));
        view.getToolbarButton().setValue(app.context.getString(R.string.PaymentStatus_Done));
        view.getToolbarButton().setOnClick(this::onDone);
        view.getRateButton().setValue(app.context.getString(R.string.PaymentStatus_Rate));
        view.getRateButton().setOnClick(this::onRate);
        // Rate is enabled only at one star or more, so 0.4 keeps it disabled and 1.0 enables it.
        view.getProgress().observe(value -> {
            stars = value;
            view.getRateButton().setEnabled(stars >= 1);
        });
        // Starts disabled until the control reports at least one star.
        view.getRateButton().setEnabled(false);
        app.client.order(app.session.token, orderId, loaded(order -> {
            // The reply may arrive after detach, when there is no view left to fill.
            if (PaymentStatusPresenter.this.view == null) {
                return;
            }
            view.getStatusImage().setValue(order.payment == null ? PaymentStatusView.Status.FAILED
                    : PaymentStatusView.Status.PAID);
            view.getStatusText().setValue(app.context.getString(order.payment == null ? R.string.PaymentStatus_NotPaid
                    : order.payment == Order.Payment.CASH ? R.string.PaymentStatus_PaidByCash
                    : R.string.PaymentStatus_PaidByTerminal));
            view.getNameText().setValue(order.passengerName);
            // Rating is offered only for a paid order whose passenger rating is still 0; an unpaid
            // or already rated order hides the button and locks the stars.
            view.getRateButton().setVisible(order.payment != null && order.passengerRating == 0);
            view.getProgress().setEnabled(order.passengerRating == 0);
        }));
    }

    private void onRate() {
        // Stars are rounded to the nearest whole number before sending, e.g. 3.5 sends 4 and 3.4
        // sends 3.
        app.client.ratePassenger(app.session.token, orderId, Math.round(stars), loaded(result -> {
            if (view != null) {
                view.getRateButton().setVisible(false);
                view.getProgress().setEnabled(false);
                view.getStatusText().setValue(app.context.getString(R.string.PaymentStatus_Rated));
            }
        }));
    }

    private void onDone() {
        completed = true;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen forward and removes the
        // activities above it, instead of stacking a new one.
        app.childManager.start(new Intent(app.context, DriverMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        view.finish();
    }
}

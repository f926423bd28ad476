/*
 * Runs the end-of-trip payment screen. It loads the order, lets the driver mark it paid by cash or
 * terminal, and on confirm sends that choice to the server. Four fields drive the screen: the
 * loaded order, whether details are open, the chosen method and whether a payment request is in
 * flight. Every change calls show(), which recomputes all visibility and enablement from those
 * fields. Success opens the payment status screen for the same order id and finishes this one;
 * failure clears the in-flight flag and shows the server message.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import application.App;
import dispatch.DispatchClient;
import dispatch.Order;
import model.ListItem;
import payment.DriverPaymentView;
import taxi222.driver.R;

/** A trip's payment: cost and details; paid by cash or terminal, it waits for the server, then its status shows. */
public class PaymentPresenter extends ScreenPresenter<DriverPaymentView> {

    private final String orderId;
    private Order order;
    private boolean detailsShown;
    private boolean paying;
    private Order.Payment chosen;

    public PaymentPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(DriverPaymentView view) {
        super.attach(view);
        view.getToolbarTitle().setValue(app.context.getString(R.string.Payment_Title));
        view.getToolbarCancel().setVisible(false);
        view.getExtraButton().setVisible(false);
        view.getConfirmButton().setValue(app.context.getString(R.string.Payment_Confirm));
        view.getConfirmButton().setOnClick(this::pay);
        view.getInfoIcon().setIcon(R.drawable.ic_attention);
        view.getInfoText().setValue(app.context.getString(R.string.Payment_Info));
        view.getPayByCashButton().setValue(app.context.getString(R.string.Payment_PaidByCash));
        view.getPayByTerminalButton().setValue(app.context.getString(R.string.Payment_PaidByTerminal));
        view.getPayByCashButton().setOnClick(() -> choose(Order.Payment.CASH));
        view.getPayByTerminalButton().setOnClick(() -> choose(Order.Payment.TERMINAL));
        view.getInfoPanel().setOnToggleListener(shown -> {
            detailsShown = shown;
            show();
        });
        view.getToolbarProgress().setVisible(true);
        app.client.order(app.session.token, orderId, loaded(result -> {
            order = result;
            show();
        }));
        // Runs before the order arrives so the progress shows and both pay buttons start disabled.
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        view.getToolbarProgress().setVisible(order == null || paying);
        // A method button is disabled until the order loads, while paying, and while it is already
        // the chosen one.
        view.getPayByCashButton().setEnabled(order != null && !paying && chosen != Order.Payment.CASH);
        view.getPayByTerminalButton().setEnabled(order != null && !paying && chosen != Order.Payment.TERMINAL);
        // Confirm appears only after a method is chosen, so pay() always has a non-null choice.
        view.getConfirmButton().setVisible(chosen != null && !paying);
        view.getErrorPanel().setVisible(paying);
        view.getErrorPanel().setValue(app.context.getString(R.string.Payment_Waiting));
        view.getInfoPanel().setValue(detailsShown);
        // Everything below needs the order's amounts.
        if (order == null) {
            return;
        }
        String cost = OrderTexts.money(order.cost, order.currency);
        // The total subtracts the discount; a cost of 2000 and a discount of 300 in USD show
        // $17.00.
        view.getTotalText().setValue(OrderTexts.money(order.cost - order.discount, order.currency));
        view.getTripCost().setValue(app.context.getString(R.string.Payment_TripCost, cost));
        view.getDiscountText().setVisible(order.discount > 0);
        view.getDiscountText().setValue(app.context.getString(R.string.Payment_Discount,
                OrderTexts.money(order.discount, order.currency)));
        List<ListItem<DriverPaymentView.DetailRow, String[]>> rows = new ArrayList<>();
        // Details rows exist only while the info panel is expanded, so collapsing it empties the
        // list.
        if (detailsShown) {
            rows.add(row(app.context.getString(R.string.Payment_Distance),
                    String.format(Locale.US, "%.1f km", order.distanceMeters / 1000.0)));
            rows.add(row(app.context.getString(R.string.Payment_Duration),
                    String.format(Locale.US, "%d min", Math.round(order.durationSeconds / 60.0))));
        }
        view.getDetailsList().setItems(rows);
    }

    private static ListItem<DriverPaymentView.DetailRow, String[]> row(String name, String value) {
        // The data array holds the name at 0 and the value at 1, which is the order the binder
        // reads.
        return new ListItem<>(new String[] {name, value}, 0, (row, data) -> {
            row.name().setValue(data[0]);
            row.value().setValue(data[1]);
        }, null);
    }

    private void choose(Order.Payment payment) {
        chosen = payment;
        show();
    }

    private void pay() {
        // Set before the request so show() hides confirm and disables both methods, blocking a
        // second submit.
        paying = true;
        view.getStatusErrorText().setVisible(false);
        show();
        app.client.pay(app.session.token, orderId, chosen, new DispatchClient.Callback<Order>() {
            @Override
            public void onResult(Order result) {
                paying = false;
                // Marks the screen completed before it hands over to the status screen and
                // finishes.
                completed = true;
                app.childManager.start(new Intent(app.context, DriverPaymentStatusActivity.class)
                        .putExtra(InstantOfferPresenter.EXTRA_ORDER, orderId));
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onError(String message) {
                // Clearing the flag brings back confirm and the method buttons so the driver can
                // retry.
                paying = false;
                show();
                if (view != null) {
                    view.getStatusErrorText().setVisible(true);
                    view.getStatusErrorText().setValue(message);
                }
            }
        });
    }
}

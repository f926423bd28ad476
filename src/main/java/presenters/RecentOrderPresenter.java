/*
 * Details of one past order. attach fetches the order by id and show fills the view once;
 * getAddresses gives the view the route, empty until the order arrives. Finished orders show the
 * payment status, a total of cost minus discount plus tips, and the distance; other orders show
 * who cancelled and the cancellation fee. Every entry of order.fees becomes a name-and-amount row.
 */
package presenters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import application.App;
import data.RestrictionData;
import dispatch.Order;
import fees.FeeRowView;
import model.ListItem;
import recentorder.RecentOrderView;
import taxi222.driver.R;

/** A past order: route, passenger, date, status, money and fees. */
public class RecentOrderPresenter extends ScreenPresenter<RecentOrderView> implements RecentOrderView.Callback {
    private final String orderId;
    /**
     * Null until the fetch returns; money and show read it, so they run only after it is set.
     */
    private Order order;

    public RecentOrderPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(RecentOrderView view) {
        super.attach(view);
        app.client.order(app.session.token, orderId, loaded(result -> {
            order = result;
            show();
        }));
    }

    @Override
    public List<Order.Address> getAddresses() {
        // Empty before loading, so the view can ask for addresses at any time.
        return order == null ? List.of() : order.addresses;
    }

    /**
     * Amounts in cents are formatted in the order's own currency.
     */
    private String money(long cents) {
        return OrderTexts.money(cents, order.currency);
    }

    private void show() {
        if (view == null) {
            return;
        }
        boolean finished = order.status == Order.Status.FINISHED;
        // The route is drawn through a map listener rather than directly on the view.
        view.addMapListener(map -> map.markRoute(order));
        view.getPassengerAvatar().setVisible(true);
        view.getPassengerName().setValue(order.passengerName);
        view.getDate().setValue(OrderTexts.dayTitle(app.context, order.pickupTime) + ", "
                + OrderTexts.time(order.pickupTime));
        // Starts from who cancelled, then finished orders override it: no payment gives NotPaid,
        // any payment gives Paid.
        int status = order.cancelledByDriver ? R.string.RecentOrder_CancelledByDriver
                : R.string.RecentOrder_CancelledByPassenger;
        if (finished) {
            status = order.payment == null ? R.string.PaymentStatus_NotPaid : R.string.RecentOrder_Paid;
        }
        view.getPaymentStatus().setValue(app.context.getString(status));
        view.getTotalCost().setValue(
                money(finished ? order.cost - order.discount + order.tips : order.cancellationFee));
        view.getTips().setValue(app.context.getString(R.string.RecentOrder_Tips, money(order.tips)));
        view.getTips().setVisible(order.tips > 0);
        view.getExtras().setVisible(false);
        view.getCancellationFee().setValue(
                app.context.getString(R.string.RecentOrder_CancellationFee, money(order.cancellationFee)));
        view.getCancellationFee().setVisible(!finished);
        view.getChannelName().setValue(order.channel);
        view.getDistanceDuration().setValue(OrderTexts.distanceDuration(app.context, order));
        view.getDistanceDuration().setVisible(finished);
        List<ListItem<FeeRowView, RestrictionData>> fees = new ArrayList<>();
        for (Map.Entry<String, Long> fee : order.fees.entrySet()) {
            // Each fee is carried in a RestrictionData with the formatted amount in its hint slot,
            // which the row binder writes to value().
            fees.add(new ListItem<>(new RestrictionData(fee.getKey(), money(fee.getValue()), null), 0,
                    (row, data) -> {
                        row.name().setValue(data.name);
                        row.value().setValue(data.hint);
                    }, null));
        }
        view.getFeesList().setItems(fees);
    }
}

/*
 * Lists the driver's past orders grouped by day. attach shows a progress bar, wires item clicks to
 * the order detail screen and asks for the recent jobs. show builds a header-and-item list,
 * inserting a day header whenever the pickup day changes, and bind fills each row. An empty reply
 * hides the list and shows the no-orders text instead.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.newdriver.view.DriverRecentOrderActivity;

import java.util.List;

import application.App;
import dispatch.DispatchClient;
import dispatch.Order;
import list.ListData;
import recentjobs.RecentJobsModel;
import recentjobs.RecentJobsModel.HeaderHolder;
import recentjobs.RecentJobsModel.ItemHolder;
import recentjobs.RecentJobsModel.RecentJobsViewType;
import taxi222.driver.R;

/** The driver's finished and cancelled orders by day, the latest first; "no orders" while there are none. */
public class RecentJobsPresenter extends ScreenPresenter<RecentJobsModel> {

    public RecentJobsPresenter(App app) {
        super(app);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(RecentJobsModel view) {
        super.attach(view);
        view.getProgressBar().setVisible(true);
        view.getNoOrdersText().setVisible(false);
        // The item key is the order id given to data.item, so the click casts it back to String
        // and passes it under InstantOfferPresenter.EXTRA_ORDER.
        view.getRecyclerView().setOnItemClick(orderId -> app.childManager.start(
                new Intent(app.context, DriverRecentOrderActivity.class).putExtra(InstantOfferPresenter.EXTRA_ORDER, (String) orderId)));
        app.client.recentJobs(app.session.token, new DispatchClient.Callback<List<Order>>() {
            @Override
            public void onResult(List<Order> orders) {
                // show checks for a missing view itself, so there is no check here.
                show(orders);
            }

            @Override
            public void onError(String message) {
                // The spinner is hidden only while attached; the error is shown either way.
                if (RecentJobsPresenter.this.view != null) {
                    RecentJobsPresenter.this.view.getProgressBar().setVisible(false);
                }
                showError(message);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void show(List<Order> orders) {
        if (view == null) {
            return;
        }
        view.getProgressBar().setVisible(false);
        ListData<HeaderHolder, ItemHolder, RecentJobsViewType> data = new ListData<>();
        // Long.MIN_VALUE matches no real pickup day, so the first order always opens a header.
        long day = Long.MIN_VALUE;
        for (Order order : orders) {
            long orderDay = OrderTexts.day(order.pickupTime).toEpochDay();
            // A header is added only when the day differs from the previous order's, so grouping
            // relies on the orders arriving sorted by day: days 5, 5, 4 give two headers, but 5,
            // 4, 5 would give three.
            if (orderDay != day) {
                day = orderDay;
                // The title is computed once here and captured, so binding the header later does
                // no date work.
                String title = OrderTexts.dayTitle(app.context, order.pickupTime);
                data.header(RecentJobsViewType.HEADER, header -> header.getHeaderText().setValue(title));
            }
            data.item(RecentJobsViewType.ITEM, order.id, item -> bind(item, order));
        }
        view.getNoOrdersText().setValue(app.context.getString(R.string.RecentJobs_NoOrders));
        // The list and the no-orders text are exclusive: an empty reply shows only the text.
        view.getNoOrdersText().setVisible(orders.isEmpty());
        view.getRecyclerView().setData(data);
        view.getRecyclerView().setVisible(!orders.isEmpty());
    }

    private void bind(ItemHolder item, Order order) {
        item.getStartTime().setValue(OrderTexts.time(order.pickupTime));
        item.getPickupLine1().setValue(order.pickup().line1);
        item.getPickupLine2().setValue(order.pickup().line2);
        Order.Address dropOff = OrderTexts.lastDropOff(order);
        // Orders without a drop-off hide the whole drop-off block, and its lines are set only when
        // one exists.
        item.getDropOffContainer().setVisible(dropOff != null);
        if (dropOff != null) {
            item.getDropOffLine1().setValue(dropOff.line1);
            item.getDropOffLine2().setValue(dropOff.line2);
        }
        item.getDropOffsCount().setValue(OrderTexts.dropOffsCount(app.context, order));
        // Anything not FINISHED is treated as cancelled: it shows the cancellation fee instead of
        // the cost, hides distance and duration, and gets the cancelled label.
        boolean finished = order.status == Order.Status.FINISHED;
        item.getCost().setValue(OrderTexts.money(finished ? order.cost : order.cancellationFee, order.currency));
        item.getDistanceDuration().setVisible(finished);
        item.getDistanceDuration().setValue(OrderTexts.distanceDuration(app.context, order));
        item.status().setValue(app.context.getString(
                finished ? R.string.RecentJobs_Status_Finished : R.string.RecentJobs_Status_Cancelled));
    }
}

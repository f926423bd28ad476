/*
 * Screen for one scheduled job. attach loads the order and, while it is open, starts a WAIT_MS
 * countdown that closes the screen when it runs out; any touch restarts it. Accept books the job,
 * Start begins it and opens the on-the-way screen, Cancel gives it back and restarts the
 * countdown. Replies update order, and setWorking redraws through show, which derives the open and
 * mine states that decide the visible buttons. The Handler posts on the main looper, and detach
 * removes the pending timeout.
 */
package presenters;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import application.App;
import dispatch.DispatchClient;
import dispatch.Order;
import scheduled.ScheduledJobView;
import taxi222.driver.R;

/** A scheduled job's page: accept, start, give back or leave it for later. */
public class ScheduledJobPresenter extends ScreenPresenter<ScheduledJobView> implements ScheduledJobView.Callback {
    /**
     * 60_000 ms is one minute: how long an open job stays on screen after the last touch.
     */
    static final long WAIT_MS = 60_000;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Stored once so removeCallbacks can find the same Runnable; a fresh method reference would be
     * a different object.
     */
    private final Runnable timeUp = this::onSeeLater;
    private final String orderId;
    private Order order;
    private boolean working;
    private boolean taken;

    public ScheduledJobPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(ScheduledJobView view) {
        super.attach(view);
        view.getToolbarTitle().setValue(app.context.getString(R.string.ScheduledJob_Title));
        view.getToolbarButtonRight().setVisible(false);
        view.getAcceptButton().setOnClick(this::onAccept);
        view.getStartButton().setOnClick(this::onStart);
        view.getCancelButton().setOnClick(this::onCancel);
        view.getSeeLaterButton().setOnClick(this::onSeeLater);
        view.getCallButton().setOnClick(() -> openPassenger(Intent.ACTION_DIAL, "tel:"));
        view.getMessageButton().setOnClick(() -> openPassenger(Intent.ACTION_SENDTO, "smsto:"));
        app.client.order(app.session.token, orderId, reply(order -> {
            view.setMapCallback(map -> map.markRoute(order));
            if (order.status == Order.Status.OPEN) {
                // The countdown runs only for open jobs; booked or other jobs stay on screen until
                // left.
                restartWait();
            }
        }));
    }

    @Override
    public void detach() {
        // Removing the timeout first keeps it from firing for a screen that is gone.
        main.removeCallbacks(timeUp);
        super.detach();
    }

    @Override
    public List<Order.Address> getAddresses() {
        return order == null ? List.of() : order.addresses;
    }

    @Override
    public void onTouch() {
        // A touch restarts the countdown only while the job is open and no booking attempt has
        // failed.
        if (order != null && order.status == Order.Status.OPEN && !taken) {
            restartWait();
        }
    }

    private void restartWait() {
        // Removing first keeps a single pending timeout; otherwise each touch would add another.
        main.removeCallbacks(timeUp);
        main.postDelayed(timeUp, WAIT_MS);
        long now = System.currentTimeMillis();
        if (view != null) {
            // The timeline spans the same window as the timeout, from now to now + 60000 ms.
            view.getTimeLine().start(now, now + WAIT_MS);
        }
    }

    private void onAccept() {
        // The countdown stops while booking and is not restarted after a successful booking.
        main.removeCallbacks(timeUp);
        setWorking(true);
        app.client.bookJob(app.session.token, orderId, new DispatchClient.Callback<Order>() {
            @Override
            public void onResult(Order result) {
                order = result;
                setWorking(false);
                app.session.jobsChanged.onNext(orderId);
            }

            @Override
            public void onError(String message) {
                // A failed booking sets taken, which makes show treat the job as not open, hiding
                // Accept and the countdown.
                taken = true;
                setWorking(false);
                showError(message);
            }
        });
    }

    private void onStart() {
        app.client.startJob(app.session.token, orderId, reply(order -> {
            app.session.jobsChanged.onNext(orderId);
            app.childManager.start(new Intent(app.context, DriverOnTheWayActivity.class)
                    .putExtra(InstantOfferPresenter.EXTRA_ORDER, orderId));
            // view is attached here, since reply runs then only while a view exists.
            view.finish();
        }));
    }

    private void onCancel() {
        app.client.cancelJob(app.session.token, orderId, reply(order -> {
            app.session.jobsChanged.onNext(orderId);
            restartWait();
        }));
    }

    private void onSeeLater() {
        if (view != null) {
            view.finish();
        }
    }

    private void openPassenger(String action, String scheme) {
        // The phone number is appended to the scheme, e.g. "tel:" plus the number opens the dialer
        // with it filled in.
        app.childManager.start(new Intent(action, Uri.parse(scheme + order.passengerPhone)));
    }

    private DispatchClient.Callback<Order> reply(java.util.function.Consumer<Order> then) {
        // Every reply first stores the new order and runs then only while a view is attached;
        // setWorking is handed to loaded alongside.
        return loaded(this::setWorking, result -> {
            order = result;
            if (view != null) {
                then.accept(result);
            }
        });
    }

    private void setWorking(boolean working) {
        this.working = working;
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        view.getProgressBar().setVisible(working);
        if (order == null) {
            return;
        }
        // open needs OPEN and no failed booking; mine needs BOOKED with order.driver equal to the
        // session phone, so a job booked by another driver is neither.
        boolean open = order.status == Order.Status.OPEN && !taken;
        boolean mine = order.status == Order.Status.BOOKED && app.session.phone.equals(order.driver);
        view.updateAddresses();
        view.getPassengerInfoContainer().setVisible(mine);
        view.getPassengerName().setValue(order.passengerName);
        view.getPassengerPhoto().setVisible(mine);
        view.getCallButton().setValue(app.context.getString(R.string.ScheduledJob_Call));
        view.getMessageButton().setValue(app.context.getString(R.string.ScheduledJob_Message));
        view.getMessageText().setValue(order.message);
        view.getMessageText().setVisible(order.message != null);
        view.getCancelButton().setValue(app.context.getString(R.string.ScheduledJob_Cancel));
        view.getCancelButton().setVisible(mine);
        view.getChannelInfo().setValue(order.channel);
        view.getLocalTimeHint().setValue(app.context.getString(R.string.ScheduledJob_LocalTime,
                TimeZone.getTimeZone(ZoneId.systemDefault()).getDisplayName(false, TimeZone.SHORT, Locale.US)));
        view.getDate().setValue(OrderTexts.dayTitle(app.context, order.pickupTime) + ", "
                + OrderTexts.time(order.pickupTime));
        view.getCost().setValue(OrderTexts.money(order.cost, order.currency));
        view.getCostType().setValue(app.context.getString(R.string.ScheduledJob_FixedPrice));
        view.getTimeLine().setVisible(open);
        // The timeline is stopped once the job is no longer open.
        if (!open) {
            view.getTimeLine().stop();
        }
        view.getSeeLaterButton().setValue(app.context.getString(R.string.ScheduledJob_SeeLater));
        view.getSeeLaterButton().setVisible(open);
        view.getAcceptButton().setValue(app.context.getString(R.string.ScheduledJob_Accept));
        view.getAcceptButton().setVisible(open);
        // Accept and Start stay visible but disabled while working, so a second tap cannot fire
        // during a request.
        view.getAcceptButton().setEnabled(!working);
        view.getStartButton().setValue(app.context.getString(R.string.ScheduledJob_Start));
        view.getStartButton().setVisible(mine);
        view.getStartButton().setEnabled(!working);
    }
}

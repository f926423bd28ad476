/*
 * Shows the scheduled jobs as a list split by day and filtered by the selected tab, and lets the
 * driver book an open job from its row. attach wires the tabs, row taps, the offline toggle and a
 * session subscription, and then load fetches the jobs. Every change of jobs, tab, loading or
 * pending bookings ends in show, which rebuilds the whole list from the fields. accept marks an
 * order as pending, books it and reloads on either outcome. Reply is the callback base: its errors
 * show a message and redraw.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import application.App;
import contract.StatusComponent;
import dispatch.DispatchClient;
import dispatch.DriverState;
import dispatch.Order;
import io.reactivex.rxjava3.disposables.Disposable;
import list.ListData;
import scheduledjobs.ScheduledJobsView;
import scheduledjobs.ScheduledJobsView.Header;
import scheduledjobs.ScheduledJobsView.Job;
import scheduledjobs.ScheduledJobsView.TabType;
import taxi222.driver.R;

/** The scheduled jobs: the open ones and the driver's booked ones, in two tabs, by day. */
public class ScheduledJobsPresenter extends ScreenPresenter<ScheduledJobsView> {
    /**
     * Tab index whose list holds only the jobs booked by this driver; every other index shows the
     * jobs that are not theirs.
     */
    static final int TAB_MINE = 1;
    /**
     * One hour in milliseconds (60 × 60,000 = 3,600,000); a pickup closer than this shows its time
     * in the accent status.
     */
    static final long SOON_MS = 60 * 60_000;

    /**
     * Ids of orders whose booking request is still pending; bind swaps their accept button for a
     * progress indicator until the reply removes them.
     */
    private final Set<String> booking = new HashSet<>();
    /**
     * Last list from the server, replaced whole on each load; show walks it in this order.
     */
    private List<Order> jobs = new ArrayList<>();
    /**
     * Kept across attach so a new view reselects the tab the driver left.
     */
    private int tab = DriverScheduledJobsActivity.DEFAULT_TAB_INDEX;
    /**
     * True while a load is pending: it shows the toolbar progress and holds back the empty text.
     */
    private boolean loading;
    private Disposable jobsChanged;

    public ScheduledJobsPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(ScheduledJobsView view) {
        // The view must be set first, since show and the replies below only draw when it is
        // non-null.
        super.attach(view);
        view.tabs().setTabs(List.of(app.context.getString(R.string.ScheduledJobs_Tab_Available),
                app.context.getString(R.string.ScheduledJobs_Tab_Mine)));
        view.tabs().select(tab);
        view.recyclerView().setOnItemClick(this::open);
        // Any change the session reports reloads the whole list; the order id is not used.
        jobsChanged = app.session.jobsChanged.subscribe(orderId -> load());
        view.tabs().setListener(index -> {
            tab = index;
            show();
        });
        view.headerPresenter().setOnToggleListener(this::setWhileOffline);
        // Reads the current offline setting for the header toggle; the reply checks the view
        // because it may arrive after detach.
        app.client.getDriverState(app.session.token, new Reply<DriverState>() {
            @Override
            public void onResult(DriverState driver) {
                if (ScheduledJobsPresenter.this.view != null) {
                    ScheduledJobsPresenter.this.view.headerPresenter().setValue(driver.scheduledJobsWhileOffline);
                }
            }
        });
        load();
    }

    @Override
    public void detach() {
        // Stops the reloads before the view goes; needs attach to have run, as only attach assigns
        // jobsChanged.
        jobsChanged.dispose();
        super.detach();
    }

    private void load() {
        // Shown before the request so the progress appears at once.
        loading = true;
        show();
        app.client.scheduledJobs(app.session.token, new Reply<List<Order>>() {
            @Override
            public void onResult(List<Order> result) {
                jobs = result;
                loading = false;
                show();
            }

            @Override
            public void onError(String message) {
                // Cleared before super.onError, whose show then redraws without the progress.
                loading = false;
                super.onError(message);
            }
        });
    }

    private void open(String orderId) {
        // The order id travels under the instant offer's extra key.
        app.childManager.start(new Intent(app.context, DriverScheduledJobActivity.class)
                .putExtra(InstantOfferPresenter.EXTRA_ORDER, orderId));
    }

    private void setWhileOffline(boolean enabled) {
        // Nothing is done with the result; a failure only shows its message through Reply.
        app.client.setScheduledJobsWhileOffline(app.session.token, enabled, new Reply<>());
    }

    private void accept(String orderId) {
        // Marking the id first and redrawing hides the row's accept button and shows its progress
        // while the request runs.
        booking.add(orderId);
        show();
        app.client.bookJob(app.session.token, orderId, new Reply<Order>() {
            @Override
            public void onResult(Order order) {
                // Both outcomes drop the mark and reload, so the row shows the server's current
                // state of the order.
                booking.remove(orderId);
                load();
            }

            @Override
            public void onError(String message) {
                booking.remove(orderId);
                super.onError(message);
                load();
            }
        });
    }

    private boolean mine(Order order) {
        // A job counts as mine only once it is booked and its driver equals the session's phone;
        // an open order, or one booked by another number, stays on the other tab.
        return order.status == Order.Status.BOOKED && app.session.phone.equals(order.driver);
    }

    private void show() {
        if (view == null) {
            return;
        }
        view.toolbarProgress().setVisible(loading);
        ListData<Header, Job, TabType> data = new ListData<>();
        // Starts below any real epoch day, so the first order shown always opens a header. Headers
        // group only neighbouring orders: days 19000, 19000, 19001 give a header before the first
        // and before the third.
        long day = Long.MIN_VALUE;
        for (Order order : jobs) {
            // Keeps an order only when its ownership matches the tab: with TAB_MINE selected, mine
            // must be true; on any other tab, false.
            if (mine(order) != (tab == TAB_MINE)) {
                continue;
            }
            long orderDay = OrderTexts.day(order.pickupTime).toEpochDay();
            if (orderDay != day) {
                day = orderDay;
                String title = OrderTexts.dayTitle(app.context, order.pickupTime);
                data.header(TabType.HEADER, header -> header.title().setValue(title));
            }
            data.item(TabType.JOB, order.id, job -> bind(job, order));
        }
        boolean empty = data.rows.isEmpty();
        view.emptyText().setValue(app.context.getString(
                tab == TAB_MINE ? R.string.ScheduledJobs_Empty_Mine : R.string.ScheduledJobs_Empty_Available));
        // Hidden while loading so an empty list during a fetch doesn't read as no jobs.
        view.emptyText().setVisible(empty && !loading);
        view.recyclerView().setData(data);
        view.recyclerView().setVisible(!empty);
    }

    private void bind(Job job, Order order) {
        boolean open = order.status == Order.Status.OPEN;
        // Negative once the pickup time has passed.
        long left = order.pickupTime - System.currentTimeMillis();
        job.status().setValue(open);
        job.time().setValue(OrderTexts.time(order.pickupTime));
        // A past pickup is an error, under an hour is accent, the rest normal; 30 minutes left is
        // 1,800,000 ms, below SOON_MS, so accent.
        job.time().setStatus(left < 0 ? StatusComponent.Status.ERROR
                : left < SOON_MS ? StatusComponent.Status.ACCENT : StatusComponent.Status.NORMAL);
        job.timeLeft().setValue(timeLeft(left));
        job.pickupLine1().setValue(order.pickup().line1);
        job.pickupLine2().setValue(order.pickup().line2);
        Order.Address dropOff = OrderTexts.lastDropOff(order);
        job.dropOffContainer().setVisible(dropOff != null);
        if (dropOff != null) {
            job.dropOffLine1().setValue(dropOff.line1);
            job.dropOffLine2().setValue(dropOff.line2);
        }
        job.dropoffsCount().setValue(OrderTexts.dropOffsCount(app.context, order));
        boolean inFlight = booking.contains(order.id);
        job.acceptButton().setValue(app.context.getString(R.string.ScheduledJobs_Accept));
        // Only open orders can be booked, and not twice while a booking of the same order runs.
        job.acceptButton().setVisible(open && !inFlight);
        job.acceptButton().setOnClick(() -> accept(order.id));
        job.progress().setVisible(inFlight);
    }

    /**
     * Turns the time to pickup into text: overdue when negative, whole days from 24 hours up,
     * otherwise hours and minutes. 5,400,000 ms is 90 minutes, so 1 hour 30; 90,061,000 ms is 1501
     * minutes, so 1 day, with the rest dropped.
     */
    private String timeLeft(long ms) {
        if (ms < 0) {
            return app.context.getString(R.string.ScheduledJobs_Overdue);
        }
        long minutes = ms / 60_000;
        if (minutes >= 24 * 60) {
            return app.context.getString(R.string.ScheduledJobs_InDays, minutes / (24 * 60));
        }
        return app.context.getString(R.string.ScheduledJobs_InHours, minutes / 60, minutes % 60);
    }

    /**
     * Callback base for this presenter: a result is ignored unless overridden, and an error shows
     * its message and redraws, so overrides that clear state call super.onError after doing so.
     */
    class Reply<T> implements DispatchClient.Callback<T> {
        @Override
        public void onResult(T result) {
        }

        @Override
        public void onError(String message) {
            showError(message);
            show();
        }
    }
}

/*
 * Runs an accepted order from the driver's side through to payment. The order is loaded on attach
 * and then only replaced by server replies; every reply goes through reply, which stores the
 * order, clears working and redraws via show. The swipe asks the server to move the trip one step
 * on, and a FINISHED reply opens payment and closes this screen; cancel is offered until the
 * passenger is aboard. While the trip is STARTED, showTaximeter redraws elapsed time, GPS distance
 * and cost once a second, and onLocation adds up distance between fixes.
 */
package presenters;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

import addresses.RouteSource;
import application.App;
import contract.StatusComponent;
import dispatch.DispatchClient;
import dispatch.Order;
import maps.MapController;
import presentation.Presenter;
import taxi222.driver.R;
import ui.DriverOnTheWayContract;

/**
 * The driver's trip: the swipe moves it on at the server up to the payment; cancel before the pickup; call, chat,
 * navigate, and the taximeter while the passenger is aboard.
 */
public class TripPresenter extends ScreenPresenter<DriverOnTheWayContract> implements RouteSource {

    /**
     * Main-looper handler for the once-a-second taximeter redraw.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can always cancel the pending tick.
     */
    private final Runnable tick = this::showTaximeter;
    /**
     * Listener registered with the GPS provider in attach and removed in detach.
     */
    private final LocationListener odometer = this::onLocation;
    private final String orderId;
    private DriverOnTheWayContract.Router router;
    private Presenter map;
    private Order order;
    /**
     * True while an order request is in flight; it blocks swipe and cancel and disables the swipe
     * button.
     */
    private boolean working;
    private Location lastLocation;
    /**
     * Distance driven since the first fix seen with the trip STARTED, in metres.
     */
    private float meters;

    public TripPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(DriverOnTheWayContract view) {
        super.attach(view);
        router = view.createRouter();
        map = view.getMapPresenter();
        view.getTitleView().setValue(app.context.getString(R.string.Trip_Title));
        view.getRightButtonText().setVisible(false);
        view.getPinView().setVisible(false);
        view.getMessageContainer().setVisible(false);
        view.getMessageDotView().setVisible(false);
        view.getWarningText().setVisible(false);
        view.getSwipeToggle().setValue(true);
        view.getCallButton().setValue(app.context.getString(R.string.Trip_Call));
        // Reads order when tapped; the passenger info holding this button is hidden until order is
        // loaded.
        view.getCallButton().setOnClick(() -> router.call(order.passengerPhone));
        view.getMessageButton().setValue(app.context.getString(R.string.Trip_Message));
        view.getMessageButton().setOnClick(() -> router.openChat());
        view.getCancelButton().setValue(app.context.getString(R.string.Trip_Cancel));
        view.getCancelButton().setOnClick(this::onCancel);
        view.getSwipeButton().setOnClick(this::onSwipe);
        view.getNavigateButton().setOnClick(this::onNavigate);
        view.getSosButton().setOnClick(this::onSos);
        LocationManager locations = MapController.locations(app.context);
        if (locations != null) {
            // Zero minimum time and distance: every GPS fix is delivered, on the main thread.
            locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, odometer, Looper.getMainLooper());
        }
        // Set before the request, so show draws the loading state and the swipe stays disabled
        // until the order arrives.
        working = true;
        // The map starts only after the order is known, since the route addresses come from it.
        app.client.order(app.session.token, orderId, reply(result -> map.start()));
        show();
    }

    @Override
    public void detach() {
        // Stops the tick and GPS updates before detaching, so no redraw fires against a gone view.
        main.removeCallbacks(tick);
        app.context.getSystemService(LocationManager.class).removeUpdates(odometer);
        map.stop();
        super.detach();
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public List<Order.Address> getAddresses() {
        // Empty until the order loads, so route drawing never sees null.
        return order == null ? List.of() : order.addresses;
    }

    private void show() {
        if (view == null) {
            return;
        }
        view.getToolbarProgressBar().setVisible(working);
        boolean known = order != null;
        view.getPassengerInfoContainer().setVisible(known);
        // Enabled only with a loaded order and no request running, so one swipe sends at most one
        // advance.
        view.getSwipeButton().setEnabled(known && !working);
        if (!known) {
            view.getCancelButton().setVisible(false);
            view.getTaximeterContainer().setVisible(false);
            return;
        }
        view.getMessageTextView().setValue(order.message);
        view.getMessageContainer().setVisible(order.message != null);
        int status;
        int swipe;
        // ACCEPTED shows "on the way" with "slide when arrived"; ARRIVED shows "arrived" with
        // "slide to start"; STARTED and any other status show "started" with "slide to finish".
        switch (order.status) {
            case ACCEPTED:
                status = R.string.Trip_OnTheWay;
                swipe = R.string.Trip_SlideArrived;
                break;
            case ARRIVED:
                status = R.string.Trip_Arrived;
                swipe = R.string.Trip_SlideStart;
                break;
            default:
                status = R.string.Trip_Started;
                swipe = R.string.Trip_SlideFinish;
                break;
        }
        boolean aboard = order.status == Order.Status.STARTED;
        view.getStatusText().setValue(app.context.getString(status));
        view.getSwipeButton().setValue(app.context.getString(swipe));
        // Cancel stays visible in ACCEPTED and ARRIVED and hides once the passenger is aboard.
        view.getCancelButton().setVisible(!aboard);
        view.getPickupTimeContainer().setVisible(order.status == Order.Status.ACCEPTED);
        // Pickup-by time is the pickup time plus the chosen minutes; the long literal keeps the
        // product in long. Example: 7 minutes adds 420000 ms.
        view.getPickupTimeContainer().setValue(app.context.getString(R.string.Trip_PickupBy,
                OrderTexts.time(order.pickupTime + order.arrivalMinutes * 60_000L)));
        view.getPassengerNameView().setValue(order.passengerName);
        view.getNavigateButton().setVisible(true);
        view.refreshAddresses();
        view.getTaximeterContainer().setVisible(aboard);
        // Called on every redraw so the taximeter starts or stops as the status changes.
        showTaximeter();
    }

    private void showTaximeter() {
        // Removed first, because show, onLocation and the tick itself all call this and must not
        // leave two ticks queued.
        main.removeCallbacks(tick);
        if (view == null || order == null || order.status != Order.Status.STARTED) {
            return;
        }
        long seconds = Math.max(0, (System.currentTimeMillis() - order.startedAt) / 1000);
        // Minutes are not wrapped into hours: 754 s gives "12:34" and 3725 s gives "62:05".
        view.getTimeView().setValue(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        view.getTimeView().setStatus(StatusComponent.Status.NORMAL);
        // Example: 1234 m gives "1.2 km"; Locale.US keeps the decimal point a dot.
        view.getDistanceView().setValue(String.format(Locale.US, "%.1f km", meters / 1000));
        view.getMoneyView().setValue(OrderTexts.money(order.cost, order.currency));
        view.getMoneyView().setStatus(StatusComponent.Status.ACCENT);
        // Next tick lands on the next whole second of trip time: 754300 ms elapsed gives a 700 ms
        // delay.
        main.postDelayed(tick, 1000 - (System.currentTimeMillis() - order.startedAt) % 1000);
    }

    private void onLocation(Location location) {
        // Fixes outside STARTED are ignored, so distance counts only from the trip start.
        if (order != null && order.status == Order.Status.STARTED) {
            // The first fix only sets the starting point; later fixes add the straight-line
            // distance from the previous one.
            meters += lastLocation == null ? 0 : lastLocation.distanceTo(location);
            lastLocation = location;
            showTaximeter();
        }
    }

    private void onSwipe() {
        if (order == null || working) {
            return;
        }
        working = true;
        show();
        app.client.advanceTrip(app.session.token, orderId, reply(result -> {
            // Any other status only redraws through reply; FINISHED hands over to payment and
            // closes this screen.
            if (result.status == Order.Status.FINISHED) {
                router.openPayment(orderId);
                leave();
            }
        }));
    }

    private void onCancel() {
        if (order == null || working) {
            return;
        }
        working = true;
        show();
        app.client.cancelTrip(app.session.token, orderId, reply(result -> {
            // Runs only through reply, which calls this block only while a view is attached.
            view.showToast(app.context.getString(R.string.Trip_Cancelled));
            router.openMainScreen();
            leave();
        }));
    }

    private void onNavigate() {
        if (order != null) {
            // Aboard, the route goes to the last address in the list; before that, to the pickup.
            router.navigate(order.status == Order.Status.STARTED
                    ? order.addresses.get(order.addresses.size() - 1) : order.pickup());
        }
    }

    private void onSos() {
        // Sent with no working flag and no guard, so an emergency report never waits for a trip
        // request.
        app.client.reportEmergency(app.session.token, new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                if (view != null) {
                    view.showToast(app.context.getString(R.string.Main_Sos_Reported));
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.showAlert(message);
                }
            }
        });
    }

    private void leave() {
        completed = true;
        view.finish();
    }

    /**
     * Shared callback for every order request: it always stores the order and clears working, even
     * when detached, and runs the step-specific then only while a view is attached.
     */
    private DispatchClient.Callback<Order> reply(java.util.function.Consumer<Order> then) {
        return new DispatchClient.Callback<Order>() {
            @Override
            public void onResult(Order result) {
                order = result;
                working = false;
                show();
                if (view != null) {
                    then.accept(result);
                }
            }

            @Override
            public void onError(String message) {
                // On error the old order stays, so the screen falls back to its previous step and
                // the swipe is enabled again.
                working = false;
                show();
                if (view != null) {
                    view.showAlert(message);
                }
            }
        };
    }
}

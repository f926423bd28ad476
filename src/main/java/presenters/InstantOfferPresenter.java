/*
 * Shows one offered order by id and lets the driver skip it, bid, pick an arrival time or accept
 * it. Attach fires two independent requests: the driver state, which gives the working radius, and
 * the offer itself. show() redraws the whole screen and does nothing until both the view and the
 * offer exist, so any callback or a resume can call it in either order. A main-thread timer posted
 * in show() closes the screen with a toast once the offer's lapse time passes; close() and
 * detach() cancel it.
 */
package presenters;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanviren.taxi.driver.view.DriverTimeSelectActivity;
import com.lanviren.taxi.newdriver.view.DriverEnterAmountActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import java.util.List;

import application.App;
import dispatch.DispatchClient;
import dispatch.Offer;
import dispatch.Order;
import maps.MapController;
import si.InstantOfferView;
import taxi222.driver.R;

/**
 * An offered order: route, cost, channel, "outside your radius" when the pickup is beyond it, the time left; sliding
 * accepts it with the driver's minutes to the pickup; the screen leaves when the offer lapses.
 */
public class InstantOfferPresenter extends ScreenPresenter<InstantOfferView> implements InstantOfferView.Presenter {
    public static final String EXTRA_ORDER = "order";
    public static final int DEFAULT_ARRIVAL_MINUTES = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending lapse.
     */
    private final Runnable lapse = this::onLapsed;
    private final String orderId;
    private Offer offer;
    private boolean accepting;
    /**
     * Stays 0 until the driver state arrives; 0 turns the radius check off in outsideRadius.
     */
    private int radiusKm;

    public InstantOfferPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(InstantOfferView view) {
        super.attach(view);
        view.getToolbarRightButton().setValue(app.context.getString(R.string.Offer_Skip));
        view.getToolbarRightButton().setOnClick(this::close);
        view.getAcceptButton().setValue(app.context.getString(R.string.Offer_Accept));
        view.getAcceptButton().setOnClick(this::onAccept);
        view.getBidButton().setValue(app.context.getString(R.string.Offer_Bid));
        view.getBidButton().setOnClick(() -> app.childManager.start(new Intent(app.context,
                DriverEnterAmountActivity.class).putExtra(EXTRA_ORDER, orderId)));
        view.getEstimationTime().setOnClick(() -> app.childManager.start(new Intent(app.context,
                DriverTimeSelectActivity.class).putExtra(EXTRA_ORDER, orderId)));
        view.getOutsideRadiusText().setValue(app.context.getString(R.string.Offer_OutsideRadius));
        // Can finish before or after the offer request; show() then redraws the radius warning
        // with the new value.
        app.client.getDriverState(app.session.token, loaded(state -> {
            radiusKm = state.workingRadiusKm;
            show();
        }));
        view.getMessageText().setVisible(false);
        view.getProgressBar().setVisible(true);
        app.client.offer(app.session.token, orderId, new DispatchClient.Callback<Offer>() {
            @Override
            public void onResult(Offer result) {
                offer = result;
                // The result can arrive after detach, so the map is touched only while a view is
                // attached.
                if (InstantOfferPresenter.this.view != null) {
                    InstantOfferPresenter.this.view.withMap(map -> map.markRoute(result.order));
                }
                show();
            }

            @Override
            public void onError(String message) {
                // A failed offer load ends the screen with the server's message.
                leave(message);
            }
        });
    }

    @Override
    public void detach() {
        // Without this, a posted lapse could fire after the screen is gone and show a toast and
        // call finish on a stale screen.
        main.removeCallbacks(lapse);
        super.detach();
    }

    @Override
    public void onScreenResumed() {
        show();
    }

    @Override
    public List<Order.Address> getAddresses() {
        return offer == null ? List.of() : offer.order.addresses;
    }

    @Override
    public void onTouch() {
    }

    private int arrivalMinutes() {
        // Falls back to 5 minutes when the session holds no value for this order.
        return app.session.arrivalMinutes.getOrDefault(orderId, DEFAULT_ARRIVAL_MINUTES);
    }

    private void show() {
        if (view == null || offer == null) {
            return;
        }
        Order order = offer.order;
        view.getOutsideRadiusText().setVisible(outsideRadius(app.context, order, radiusKm));
        // Doubles as the accept-in-progress indicator once the offer is loaded.
        view.getProgressBar().setVisible(accepting);
        view.refreshAddresses();
        view.getCost().setValue(OrderTexts.money(order.cost, order.currency));
        view.getCostType().setValue(app.context.getString(R.string.Offer_FixedPrice));
        view.getChannelName().setValue(order.channel);
        view.getMessageText().setValue(order.message);
        view.getMessageText().setVisible(order.message != null);
        view.getEstimationTime().setValue(app.context.getString(R.string.Offer_Arrival, arrivalMinutes()));
        view.getTimeLine().setVisible(true);
        view.getTimeLine().start(offer.offeredAt, offer.lapsesAt);
        // Each redraw replaces the pending lapse, so only one is ever queued. The delay is clamped
        // at 0, so an offer that has already lapsed closes at once; one lapsing 30 s from now
        // fires after 30000 ms.
        main.removeCallbacks(lapse);
        main.postDelayed(lapse, Math.max(0, offer.lapsesAt - System.currentTimeMillis()));
    }

    /**
     * Compares the straight-line distance from the last known location to the pickup with the
     * radius. With no known location the distance stays 0 and the result is false. With a radius
     * of 5 km and 5200 m, the result is true.
     */
    public static boolean outsideRadius(Context context, Order order, int radiusKm) {
        Location here = MapController.lastLocation(context);
        float[] meters = {0};
        if (here != null) {
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), order.pickup().latitude,
                    order.pickup().longitude, meters);
        }
        return radiusKm > 0 && meters[0] > radiusKm * 1000;
    }

    private void onLapsed() {
        leave(app.context.getString(R.string.Offer_Lapsed));
    }

    private void onAccept() {
        // Ignores taps before the offer loads and repeat taps while a request is in flight.
        if (offer == null || accepting) {
            return;
        }
        accepting = true;
        show();
        // On success or failure the screen closes, and accepting is never reset here.
        accept(app, orderId, arrivalMinutes(), this::close);
    }

    /**
     * Static so other screens can accept an order with a chosen minute count. On success it opens
     * the on-the-way screen for the same order id; on error it shows the message. The done
     * callback runs in both cases.
     */
    public static void accept(App app, String orderId, int minutes, Runnable done) {
        app.client.acceptOffer(app.session.token, orderId, minutes, new DispatchClient.Callback<Order>() {
            @Override
            public void onResult(Order order) {
                app.childManager.start(new Intent(app.context, DriverOnTheWayActivity.class)
                        .putExtra(InstantOfferPresenter.EXTRA_ORDER, orderId));
                done.run();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(app.context, message, Toast.LENGTH_LONG).show();
                done.run();
            }
        });
    }

    private void leave(String message) {
        Toast.makeText(app.context, message, Toast.LENGTH_LONG).show();
        close();
    }

    private void close() {
        // Sets the inherited completed flag before finishing; the lapse is cancelled so it cannot
        // trigger a second leave.
        completed = true;
        main.removeCallbacks(lapse);
        if (view != null) {
            view.finish();
        }
    }
}

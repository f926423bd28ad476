/*
 * Builds an overlay panel for one offer, shows it at the top of the screen above other apps, and
 * takes it down on accept, reject, tap or lapse. The constructor fills OfferBubble from the order
 * and wires its three callbacks, and show() adds the window and posts the slide-in. Every way out
 * goes through remove(), and the shown flag makes sure the window is removed only once. All of it
 * runs on the main thread, where the lapse handler also posts.
 */
package app.offer.bubble;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;

import java.util.List;

import application.App;
import dispatch.Offer;
import dispatch.Order;
import kotlin.Unit;
import presenters.InstantOfferPresenter;
import presenters.OrderTexts;
import taxi222.driver.R;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.MATCH_PARENT;
import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static android.view.WindowManager.LayoutParams.WRAP_CONTENT;

/** An offer over other apps till it lapses: accept takes it, reject drops it, a tap opens the offer screen. */
public final class OfferPanel {
    public static final TimeInterpolator interpolator = new DecelerateInterpolator();
    public final Context host;
    /**
     * Inflated with no parent, so the window's layout params come from show(), not from the layout
     * file.
     */
    private final ViewGroup root;
    private boolean shown;

    public OfferPanel(App app, Offer offer, int radiusKm) {
        host = app.context;
        root = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.offer_bubble, null);
        OfferBubble bubble = new OfferBubble(root);
        Order order = offer.order;
        List<Order.Address> stops = order.addresses;
        // With 4 addresses last is 3, so the drop-off is stops[3], the stop line is stops[1], and
        // stops[2] is not shown.
        int last = stops.size() - 1;
        bubble.setTextAndVisibility(bubble.pickupText, order.pickup().line1, bubble.pickupContainer);
        // A stop line needs at least three addresses (last > 1); otherwise null is passed for it.
        bubble.setTextAndVisibility(bubble.stopText, last > 1 ? stops.get(1).line1 : null, bubble.stopContainer);
        bubble.setTextAndVisibility(bubble.dropoffText, last > 0 ? stops.get(last).line1 : null,
                bubble.dropoffContainer);
        bubble.setTextAndVisibility(bubble.notesText, order.message, bubble.notesContainer);
        bubble.setTextAndVisibility(bubble.outOfRadiusText, InstantOfferPresenter.outsideRadius(host, order, radiusKm)
                ? host.getString(R.string.Offer_OutsideRadius) : null, bubble.outOfRadiusText);
        bubble.arrivalTimeText.setText(
                host.getString(R.string.Offer_Arrival, InstantOfferPresenter.DEFAULT_ARRIVAL_MINUTES));
        bubble.costText.setText(OrderTexts.money(order.cost, order.currency));
        bubble.costTypeText.setText(R.string.Offer_FixedPrice);
        bubble.channelNameText.setText(order.channel);
        bubble.acceptButton.setText(host.getString(R.string.Offer_Accept));
        bubble.timeline.start(offer.offeredAt, offer.lapsesAt, true);
        // The lapse timer starts here, at construction and not at show(), and runs remove() on the
        // main looper once the time left until lapsesAt has passed.
        new Handler(Looper.getMainLooper()).postDelayed(this::remove, offer.lapsesAt - System.currentTimeMillis());
        // OfferBubble's callbacks are Kotlin () -> Unit types, so each Java lambda returns
        // Unit.INSTANCE.
        bubble.onAccept = () -> {
            // Unlike reject, this does not remove the panel at once: remove() is handed to accept
            // as its callback.
            InstantOfferPresenter.accept(app, order.id, InstantOfferPresenter.DEFAULT_ARRIVAL_MINUTES, this::remove);
            return Unit.INSTANCE;
        };
        bubble.onReject = () -> {
            remove();
            return Unit.INSTANCE;
        };
        bubble.onContainerTap = () -> {
            // App's registration for this screen reads the id back through order(screen) to build
            // the screen's InstantOfferPresenter.
            app.childManager.start(new Intent(host, DriverInstantOfferActivity.class)
                    .putExtra(InstantOfferPresenter.EXTRA_ORDER, order.id));
            remove();
            return Unit.INSTANCE;
        };
    }

    public void show() {
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, and
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT,
                TYPE_APPLICATION_OVERLAY, FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        host.getSystemService(WindowManager.class).addView(root, params);
        // Set only after addView returns, so a failed add leaves remove() a no-op.
        shown = true;
        // The panel starts one screen width to the right, off screen, before the posted
        // SlideInAnimation runs.
        panelView().setTranslationX(host.getResources().getDisplayMetrics().widthPixels);
        root.post(new SlideInAnimation(root, this));
    }

    public View panelView() {
        return root.findViewById(R.id.bubble_offer_container);
    }

    public View anchorView() {
        return root.findViewById(R.id.bubble_anchor);
    }

    /**
     * For example, after reject the lapse timer's call finds shown false and skips removeView,
     * which throws for a view that is not attached.
     */
    private void remove() {
        if (shown) {
            shown = false;
            host.getSystemService(WindowManager.class).removeView(root);
        }
    }
}

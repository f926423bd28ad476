/*
 * Every route builds an Intent and sends it through start. start drops the Intent when the
 * screen's ActivityState is not bound, and shows a toast when no installed app can handle it.
 * Payment, chat and the main screen are the app's own screens; dialling and navigation go to other
 * apps.
 */
package routing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverPaymentActivity;

import java.util.Locale;

import app.base.ActivityState;
import dispatch.Order;
import presenters.InstantOfferPresenter;
import taxi222.driver.R;
import ui.DriverOnTheWayContract;

/** The trip screen's ways out, taken while the screen is bound: apps of the phone, or the app's next screen. */
public class RouterImpl implements DriverOnTheWayContract.Router {
    private final Activity activity;
    private final DriverOnTheWayContract view;
    private final ActivityState state;

    public RouterImpl(Activity activity, DriverOnTheWayContract view, ActivityState state) {
        this.activity = activity;
        this.view = view;
        this.state = state;
    }

    @Override
    public void openPayment(String orderId) {
        start(new Intent(activity, DriverPaymentActivity.class).putExtra(InstantOfferPresenter.EXTRA_ORDER, orderId));
    }

    @Override
    public void openMainScreen() {
        // If a main screen already exists in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking a new copy on top.
        start(new Intent(activity, DriverMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void call(String phone) {
        // ACTION_DIAL only fills the dialer with the number; the user still places the call.
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void openChat() {
        start(new Intent(activity, ChatActivity.class));
    }

    @Override
    public void navigate(Order.Address address) {
        // Locale.US keeps a decimal point in the coordinates whatever the device language. %f
        // gives six decimals, so 52.5 and 13.4 become q=52.500000,13.400000.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "google.navigation:q=%f,%f",
                address.latitude, address.longitude))));
    }

    private void start(Intent intent) {
        if (!state.bound) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            view.showToast(activity.getString(R.string.Trip_NoApp));
        }
    }
}

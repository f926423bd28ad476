/*
 * Runs the driver's main screen. Attach creates and starts the map, wires the controls and the
 * session's driver-changed stream, then load fetches the driver state and, from it, sets the
 * foreground service and fetches today's totals and the count of open scheduled jobs. Every
 * handler shares one state object, which changes only after the server accepts a change, and show
 * then redraws the whole screen from it. While online, offers arrive through one shared callback
 * that opens either the overlay panel or the offer screen. Detach cancels the cooldown timer,
 * disposes the stream and stops the map.
 */
package presenters;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.driver.plugin.service.ForegroundNotificationService;
import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;
import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;
import com.lanviren.taxi.newdriver.view.DriverSubscriptionDetailsActivity;
import com.lanviren.taxi.newdriver.view.DriverWalletActivity;
import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity;
import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.offer.bubble.OfferPanel;
import application.App;
import basescreen.ToolbarTitle;
import dispatch.DispatchClient;
import dispatch.DriverState;
import dispatch.Offer;
import dispatch.Order;
import drivermodel.DriverMainModel;
import io.reactivex.rxjava3.disposables.Disposable;
import mainhost.MainHost;
import presentation.Presenter;
import settings.FloatingButtonSettings;
import taxi222.driver.R;

/**
 * The main screen: online and offline at the server (with the foreground service), today's totals, the cooldown, the
 * working radius, channels, future orders, SOS, the map, the side menu; offers open the offer screen or bubble.
 */
public class DriverPresenter extends ScreenPresenter<MainHost> implements DriverMainModel {
    public final ToolbarTitle.TitleDrawable titleDrawable;
    /**
     * Side-menu item ids mapped to the screens they open; ids without an entry do nothing.
     */
    private final Map<Integer, Class<? extends Activity>> menuScreens = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so the same tick can be removed before it is posted again.
     */
    private final Runnable cooldownTick = this::showCooldown;
    /**
     * Null until the first load returns; show treats null as offline.
     */
    private DriverState state;
    private DriverState.Totals totals;
    private Presenter map;
    private Disposable driverChanged;
    private boolean totalsExpanded;
    private boolean radiusControlsOpen;
    /**
     * One callback shared by every watchOffers call made when the driver goes online.
     */
    private final DispatchClient.Callback<Offer> offers = new DispatchClient.Callback<Offer>() {
        @Override
        public void onResult(Offer offer) {
            // The overlay panel is used only when the floating button setting is on and the system
            // allows drawing over other apps; otherwise the offer screen opens with the order id.
            if (FloatingButtonSettings.isEnabled(app.context) && Settings.canDrawOverlays(app.context)) {
                new OfferPanel(app, offer, state.workingRadiusKm).show();
                return;
            }
            app.childManager.start(new Intent(app.context, DriverInstantOfferActivity.class)
                    .putExtra(InstantOfferPresenter.EXTRA_ORDER, offer.order.id));
        }

        @Override
        public void onError(String message) {
            showError(message);
        }
    };

    public DriverPresenter(DriverMainActivity activity) {
        super(App.of(activity));
        menuScreens.put(R.id.side_menu_profile, DriverProfileActivity.class);
        menuScreens.put(R.id.side_menu_scheduled_jobs, DriverScheduledJobsActivity.class);
        menuScreens.put(R.id.side_menu_recent_jobs, DriverRecentJobsActivity.class);
        menuScreens.put(R.id.side_menu_settings, DriverSettingsActivity.class);
        menuScreens.put(R.id.side_menu_chat, ChatActivity.class);
        menuScreens.put(R.id.side_menu_get_in_touch, DriverGetInTouchActivity.class);
        // The title is drawn as the action bar's logo, with the normal title text hidden.
        titleDrawable = new ToolbarTitle.TitleDrawable(activity, activity.getResources().getColor(R.color.black));
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setLogo(titleDrawable);
        }
        menuScreens.put(R.id.side_menu_wallet, DriverWalletActivity.class);
        menuScreens.put(R.id.side_menu_credit, DriverCreditInfoActivity.class);
        menuScreens.put(R.id.side_menu_subscription, DriverSubscriptionDetailsActivity.class);
    }

    @Override
    public void attach(MainHost view) {
        super.attach(view);
        map = view.createPresenter();
        map.start();
        view.getStatusSwitch().setOnToggleListener(this::onStatusToggled);
        view.getFutureOrdersButton().setOnToggleListener(this::onFutureOrdersToggled);
        view.getTotalInfo().setOnClick(this::onTotalsClick);
        view.getWorkingRadiusButton().setOnClick(this::onRadiusClick);
        view.getWorkingRadiusHint().setOnClick(this::onRadiusClick);
        view.getWorkingRadiusMinusButton().setOnClick(() -> changeRadius(-1));
        view.getWorkingRadiusPlusButton().setOnClick(() -> changeRadius(1));
        view.getSosButton().setOnClick(this::onSosClick);
        view.getChannels().setOnClick(() -> app.childManager.start(DriverSelectChannelsActivity.class));
        // Any driver change in the session reloads the whole state.
        driverChanged = app.session.driverChanged.subscribe(changed -> load());
        view.getMapButtons().setVisible(true);
        view.getScheduledSheet().setVisible(true);
        view.getScheduledSheet().setOnClick(() -> app.childManager.start(DriverScheduledJobsActivity.class));
        view.getBackToTripButton().setOnClick(() -> app.childManager.start(new Intent(app.context,
                DriverOnTheWayActivity.class).putExtra(InstantOfferPresenter.EXTRA_ORDER, state.trip.id)));
        show();
        load();
    }

    @Override
    public void detach() {
        main.removeCallbacks(cooldownTick);
        driverChanged.dispose();
        map.stop();
        super.detach();
    }

    @Override
    public void onSideMenuItem(int id) {
        Class<? extends Activity> screen = menuScreens.get(id);
        if (screen != null) {
            app.childManager.start(screen);
        }
    }

    private void load() {
        app.client.getDriverState(app.session.token, loaded(this::setWorking, result -> {
            state = result;
            // Brings the service in line with the online status the server reports.
            keepService(result.online);
            show();
            // Totals and scheduled jobs are fetched only after the state has arrived.
            loadTotals();
            loadScheduledJobs();
        }));
    }

    private void onStatusToggled(boolean online) {
        // With no state yet, or no real change, show puts the switch back to the known status.
        if (state == null || state.online == online) {
            show();
            return;
        }
        if (online) {
            // The switch is first redrawn as offline; it turns on only after the checks pass and
            // the server accepts.
            show();
            app.checks.beforeOnline(() -> setOnline(true));
        } else {
            // Going offline skips the checks.
            setOnline(false);
        }
    }

    private void setOnline(boolean online) {
        setWorking(true);
        app.client.setOnline(app.session.token, online, new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                // State changes only on success; on failure show redraws the switch from the old
                // state.
                state.online = online;
                setWorking(false);
                keepService(online);
                show();
            }

            @Override
            public void onError(String message) {
                setWorking(false);
                show();
                showError(message);
            }
        });
    }

    private void keepService(boolean online) {
        Intent service = new Intent(app.context, ForegroundNotificationService.class);
        if (online) {
            // The notification title, text and icon travel as extras; the service is started as a
            // foreground service and offers are watched from then on.
            service.putExtra("notificationTitle", app.context.getString(R.string.app_name))
                    .putExtra("notificationText", app.context.getString(R.string.Main_Notification_Online))
                    .putExtra("notificationIconId", R.drawable.ic_notification_normal);
            ContextCompat.startForegroundService(app.context, service);
            app.client.watchOffers(app.session.token, offers);
        } else {
            app.context.stopService(service);
        }
    }

    private void loadTotals() {
        app.client.getTodayTotals(app.session.token, loaded(result -> {
            totals = result;
            showTotals();
        }));
    }

    private void loadScheduledJobs() {
        app.client.scheduledJobs(app.session.token, loaded(jobs -> {
            int open = 0;
            for (Order job : jobs) {
                // Only jobs still OPEN count toward the badge, e.g. two open jobs and one of
                // another status give 2.
                open += job.status == Order.Status.OPEN ? 1 : 0;
            }
            if (view != null) {
                view.getScheduledNew().setVisible(open > 0);
                view.getScheduledNew().setValue(app.context.getString(R.string.Main_Scheduled_New, open));
            }
        }));
    }

    private void onFutureOrdersToggled(boolean take) {
        app.client.setScheduledJobsWhileOffline(app.session.token, take, new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                // The setting changes only when the server accepts; on failure show puts the
                // button back.
                state.scheduledJobsWhileOffline = take;
                show();
            }

            @Override
            public void onError(String message) {
                show();
                showError(message);
            }
        });
    }

    private void onTotalsClick() {
        totalsExpanded = !totalsExpanded;
        if (totalsExpanded) {
            view.getTotalInfo().expand();
        } else {
            view.getTotalInfo().collapse();
        }
    }

    private void onRadiusClick() {
        radiusControlsOpen = !radiusControlsOpen;
        if (radiusControlsOpen) {
            view.getWorkingRadiusControls().setVisible(true);
            view.getWorkingRadiusControls().expand();
        } else {
            view.getWorkingRadiusControls().collapse();
        }
    }

    private void changeRadius(int step) {
        // Sends the current radius plus the step and stores the radius the server returns rather
        // than the one requested.
        app.client.setWorkingRadius(app.session.token, state.workingRadiusKm + step, loaded(this::setWorking, radiusKm -> {
            state.workingRadiusKm = radiusKm;
            show();
        }));
    }

    private void onSosClick() {
        app.client.reportEmergency(app.session.token, loaded(result -> {
            if (view != null) {
                view.showMessage(app.context.getString(R.string.Main_Sos_Reported));
            }
        }));
    }

    private void show() {
        if (view == null) {
            return;
        }
        // Before the first load the screen shows offline and no trip button, then stops.
        boolean online = state != null && state.online;
        view.getStatusSwitch().setValue(online);
        view.getToolbarTitle().setValue(app.context.getString(online ? R.string.Main_Title_Online : R.string.Main_Title_Offline));
        view.getBackToTripButton().setVisible(state != null && state.trip != null);
        if (state == null) {
            return;
        }
        view.getFutureOrdersButton().setValue(state.scheduledJobsWhileOffline);
        view.getWorkingRadiusButton().setVisible(online);
        if (online) {
            view.getWorkingRadiusButton().expand();
        }
        String radius = app.context.getString(R.string.Main_WorkingRadius_Km, state.workingRadiusKm);
        view.getWorkingRadiusHint().setValue(radius);
        view.getWorkingRadiusText().setValue(radius);
        // Minus and plus turn off at the server's bounds, e.g. at the minimum only plus stays
        // enabled.
        view.getWorkingRadiusMinusButton().setEnabled(state.workingRadiusKm > state.minRadiusKm);
        view.getWorkingRadiusPlusButton().setEnabled(state.workingRadiusKm < state.maxRadiusKm);
        // Going offline closes the radius controls, so they stay shut until the next click while
        // online.
        radiusControlsOpen &= online;
        view.getWorkingRadiusControls().setVisible(radiusControlsOpen);
        // Channels are shown only while offline.
        showChannels(!online);
        showCooldown();
    }

    private void showChannels(boolean visible) {
        List<String> on = new ArrayList<>();
        for (DriverState.Channel channel : state.channels) {
            if (channel.on) {
                on.add(channel.name);
            }
        }
        // The channel row stays hidden when the driver has no channels at all.
        view.getChannels().setVisible(visible && !state.channels.isEmpty());
        view.getChannelsCount().setValue(app.context.getString(R.string.Main_Channels_Count, on.size(), state.channels.size()));
        view.getChannelsList().setValue(String.join(", ", on));
    }

    private void showCooldown() {
        // Any pending tick is dropped first, so at most one is ever queued.
        main.removeCallbacks(cooldownTick);
        if (view == null || state == null) {
            return;
        }
        long left = state.cooldownEnd - System.currentTimeMillis();
        view.getCooldown().setVisible(left > 0);
        if (left > 0) {
            // Rounds up to whole seconds, so 2500 ms left shows 0:03.
            long seconds = (left + 999) / 1000;
            view.getCooldownTitle().setValue(state.cooldownTitle);
            view.getCooldownTime().setValue(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            // Waits until the shown second changes: with 2500 ms left the delay is 2500 - 2000 =
            // 500 ms, after which 2000 ms remain and 0:02 shows; once nothing is left the panel is
            // hidden and no tick is posted.
            main.postDelayed(cooldownTick, left - (seconds - 1) * 1000);
        }
    }

    private void showTotals() {
        if (view == null) {
            return;
        }
        view.getTotalInfo().setVisible(true);
        view.getTotalDuration().setValue(app.context.getString(R.string.Main_Total_Duration,
                totals.durationMinutes / 60, totals.durationMinutes % 60));
        view.getTotalRides().setValue(app.context.getResources().getQuantityString(R.plurals.Main_Total_Rides,
                totals.rides, totals.rides));
        // Locale.US keeps a decimal point whatever the device locale, e.g. 12.34 shows as 12.3 km.
        view.getTotalDistance().setValue(String.format(Locale.US, "%.1f km", totals.distanceKm));
        view.getTotalEarned().setValue(OrderTexts.money(totals.earnedCents, totals.currency));
    }

    private void setWorking(boolean working) {
        if (view != null) {
            view.getToolbarProgress().setVisible(working);
        }
    }
}

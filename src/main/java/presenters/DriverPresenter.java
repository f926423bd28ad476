package presenters;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.driver.plugin.service.ForegroundNotificationService;
import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;

import java.util.HashMap;
import java.util.Map;

import application.App;
import basescreen.ToolbarTitle;
import dispatch.DispatchClient;
import dispatch.DriverState;
import drivermodel.DriverMainModel;
import mainhost.MainHost;
import presentation.Presenter;
import taxi222.driver.R;

/**
 * The main screen: the driver's status from the server, going online and offline there (the foreground service
 * keeps its notification while online), the map and the side menu's ways to the other screens.
 */
public class DriverPresenter extends ScreenPresenter<MainHost> implements DriverMainModel {
    /** The toolbar's title, drawn as the toolbar's logo. */
    public final ToolbarTitle.TitleDrawable titleDrawable;
    /** The screen each row of the side menu opens, by the row's view id. */
    private final Map<Integer, Class<? extends Activity>> menuScreens = new HashMap<>();
    private DriverState state;
    private Presenter map;

    public DriverPresenter(DriverMainActivity activity) {
        super(App.of(activity));
        menuScreens.put(R.id.side_menu_scheduled_jobs, DriverScheduledJobsActivity.class);
        menuScreens.put(R.id.side_menu_recent_jobs, DriverRecentJobsActivity.class);
        menuScreens.put(R.id.side_menu_settings, DriverSettingsActivity.class);
        menuScreens.put(R.id.side_menu_chat, ChatActivity.class);
        menuScreens.put(R.id.side_menu_get_in_touch, DriverGetInTouchActivity.class);
        titleDrawable = new ToolbarTitle.TitleDrawable(activity, activity.getResources().getColor(R.color.black));
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setLogo(titleDrawable);
        }
    }

    @Override
    public void attach(MainHost view) {
        super.attach(view);
        map = view.createPresenter();
        map.start();
        view.getStatusSwitch().setOnToggleListener(this::onStatusToggled);
        view.getScheduledSheet().setOnClick(() -> app.childManager.start(DriverScheduledJobsActivity.class));
        show();
        load();
    }

    @Override
    public void detach() {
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

    /** The driver's state from the server. */
    private void load() {
        setWorking(true);
        app.client.getDriverState(app.session.token, new DispatchClient.Callback<DriverState>() {
            @Override
            public void onResult(DriverState result) {
                state = result;
                setWorking(false);
                keepService(result.online);
                show();
            }

            @Override
            public void onError(String message) {
                setWorking(false);
                showError(message);
            }
        });
    }

    /**
     * The driver turned the status switch: the server sets them online or offline; on an error the switch goes back.
     * Going online first runs the device checks: the switch stays off until they pass.
     */
    private void onStatusToggled(boolean online) {
        if (state == null || state.online == online) {
            show();
            return;
        }
        if (online) {
            show();
            app.checks.beforeOnline(() -> setOnline(true));
        } else {
            setOnline(false);
        }
    }

    private void setOnline(boolean online) {
        setWorking(true);
        app.client.setOnline(app.session.token, online, new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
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

    /** While the driver is online the foreground service keeps its ongoing notification; offline it stops. */
    private void keepService(boolean online) {
        Intent service = new Intent(app.context, ForegroundNotificationService.class);
        if (online) {
            service.putExtra("notificationTitle", app.context.getString(R.string.app_name))
                    .putExtra("notificationText", app.context.getString(R.string.Main_Notification_Online))
                    .putExtra("notificationIconId", R.drawable.ic_notification_normal);
            ContextCompat.startForegroundService(app.context, service);
        } else {
            app.context.stopService(service);
        }
    }

    private void show() {
        if (view == null) {
            return;
        }
        boolean online = state != null && state.online;
        view.getStatusSwitch().setValue(online);
        view.getToolbarTitle().setValue(app.context.getString(online ? R.string.Main_Title_Online : R.string.Main_Title_Offline));
    }

    private void setWorking(boolean working) {
        if (view != null) {
            view.getToolbarProgress().setVisible(working);
        }
    }
}

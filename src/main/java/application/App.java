package application;

import android.content.Context;

import com.lanviren.taxi.android.presentation.chat.ChatActivity;
import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.DriverSyncTimeActivity;
import com.lanviren.taxi.driver.view.DriverTurnOnLocationServicesActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;
import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverBackgroundRestrictionsActivity;
import com.lanviren.taxi.newdriver.view.DriverGetInTouchActivity;
import com.lanviren.taxi.newdriver.view.DriverLauncherActivity;
import com.lanviren.taxi.newdriver.view.DriverRecentJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity;
import com.lanviren.taxi.newdriver.view.DriverSettingsActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;
import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;
import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;
import com.lanviren.taxi.newdriver.view.TurnOnActivity;

import checks.DeviceChecks;
import dispatch.DispatchClient;
import dispatch.StandInDispatchServer;
import messaging.ChatModel;
import messaging.ChatPresenter;
import presenters.AuthPresenter;
import presenters.GetInTouchPresenter;
import presenters.LauncherPresenter;
import presenters.LocationServicesPresenter;
import presenters.RecentJobsPresenter;
import presenters.RegionPickerPresenter;
import presenters.RegistrationCompletedPresenter;
import presenters.SelectCompanyPresenter;
import presenters.SelectProfilePresenter;
import presenters.SignInStatusPresenter;
import presenters.RestrictionsPresenter;
import presenters.ScheduledJobsPresenter;
import presenters.SettingsPresenter;
import presenters.SmsCodePresenter;
import presenters.SyncTimePresenter;
import presenters.TurnOnPresenter;
import registry.Registry;
import session.Session;

/** The app object: made once by the application, it holds the dispatch client, the session and the screens. */
public class App {
    public final Context context;
    public final DispatchClient client;
    public final Session session = new Session();
    public final AndroidChildManager childManager;
    public final DeviceChecks checks;
    public final Registry registry = new Registry();

    public App(Context context) {
        this.context = context;
        this.client = new StandInDispatchServer();
        this.childManager = new AndroidChildManager(context);
        childManager.register(DriverLauncherActivity.class, () -> new LauncherPresenter(this));
        childManager.register(AuthActivity.class, () -> new AuthPresenter(this));
        childManager.register(RegionPickerActivity.class, () -> new RegionPickerPresenter(this));
        childManager.register(DriverSmsCodeActivity.class, () -> new SmsCodePresenter(this));
        childManager.register(SignInStatusActivity.class, () -> new SignInStatusPresenter(this));
        childManager.register(SelectCompanyActivity.class, () -> new SelectCompanyPresenter(this));
        childManager.register(SelectProfileActivity.class, () -> new SelectProfilePresenter(this));
        childManager.register(DriverRegistrationCompletedActivity.class, () -> new RegistrationCompletedPresenter(this));
        this.checks = new DeviceChecks(this);
        childManager.register(TurnOnActivity.class, () -> new TurnOnPresenter<>(this));
        childManager.register(DriverTurnOnLocationServicesActivity.class, () -> new LocationServicesPresenter(this));
        childManager.register(DriverBackgroundRestrictionsActivity.class, () -> new RestrictionsPresenter(this));
        childManager.register(DriverSyncTimeActivity.class, () -> new SyncTimePresenter(this));
        childManager.register(DriverScheduledJobsActivity.class, () -> new ScheduledJobsPresenter(this));
        childManager.register(DriverRecentJobsActivity.class, () -> new RecentJobsPresenter(this));
        childManager.register(DriverSettingsActivity.class, () -> new SettingsPresenter(this));
        childManager.register(DriverGetInTouchActivity.class, () -> new GetInTouchPresenter(this));
        childManager.register(ChatActivity.class, () -> new ChatPresenter<>(this, new ChatModel(this)));
        childManager.register(DriverMainActivity.class, screen -> ((DriverMainActivity) screen).presenter);
    }

    public static App of(Context context) {
        return ((DriverApplication) context.getApplicationContext()).app;
    }
}

package presenters;

import com.lanviren.taxi.driver.view.AuthActivity;

import application.App;
import credit.CreditInfoState;
import screen.LauncherView;

/** The launch: once the device is ready, the first screen. */
public class LauncherPresenter implements CreditInfoState<LauncherView>, LauncherView.Callback<LauncherView> {
    private final App app;
    private boolean completed;

    public LauncherPresenter(App app) {
        this.app = app;
    }

    @Override
    public void attach(LauncherView view) {
    }

    @Override
    public void detach() {
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void onReady() {
        if (!completed) {
            completed = true;
            app.childManager.start(AuthActivity.class);
        }
    }
}

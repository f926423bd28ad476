package presenters;

import com.lanviren.taxi.driver.view.AuthActivity;

import application.App;
import screen.LauncherView;

/** The launch: once the device is ready, the first screen. */
public class LauncherPresenter extends ScreenPresenter<LauncherView> implements LauncherView.Callback<LauncherView> {

    public LauncherPresenter(App app) {
        super(app);
    }

    @Override
    public void onReady() {
        if (!completed) {
            completed = true;
            app.childManager.start(AuthActivity.class);
        }
    }
}

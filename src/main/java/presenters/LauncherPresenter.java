/*
 * Waits for the view's ready signal, then starts the first screen with the task cleared. That is
 * the main driver screen when the session is signed in and has a profile, and the sign-in screen
 * otherwise.
 */
package presenters;

import android.content.Intent;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import application.App;
import screen.LauncherView;

/** The launch: once the device is ready, the first screen. */
public class LauncherPresenter extends ScreenPresenter<LauncherView> implements LauncherView.Callback<LauncherView> {

    public LauncherPresenter(App app) {
        super(app);
    }

    @Override
    public void onReady() {
        // The completed flag makes later ready calls do nothing, so the first screen starts only
        // once.
        if (!completed) {
            completed = true;
            boolean signedIn = app.session.isSignedIn() && app.session.profile != null;
            Class<?> first = signedIn ? DriverMainActivity.class : AuthActivity.class;
            app.childManager.start(new Intent(app.context, first).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}

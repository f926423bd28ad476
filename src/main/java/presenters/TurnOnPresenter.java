/*
 * Shows a prompt for the first missing device permission and closes once nothing is missing.
 * attach and every resume call update, which asks show to draw the current missing permission;
 * when show returns false the screen completes and app.checks moves on. Allow opens the settings
 * screen from settings(), and "not now" cancels the check chain. show and settings are protected
 * so a subclass with its own view type can draw its own prompt and target.
 */
package presenters;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import application.App;
import checks.DeviceChecks;
import taxi222.driver.R;
import turnon.TurnOnView;

/** The turn-on prompt for the first missing permission; closes once none is missing. */
public class TurnOnPresenter<V extends TurnOnView> extends ScreenPresenter<V> {

    public TurnOnPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(V view) {
        super.attach(view);
        view.getNegativeButton().setValue(app.context.getString(R.string.TurnOn_Button_NotNow));
        view.getNegativeButton().setOnClick(this::onNegative);
        view.getPositiveButton().setOnClick(this::onPositive);
        update();
    }

    @Override
    public void onScreenResumed() {
        // Re-checked on return from settings; the completed guard keeps a finished screen from
        // calling finish and app.checks.next a second time.
        if (view != null && !completed) {
            update();
        }
    }

    /**
     * Returns false when no permission is missing, which update reads as "done"; otherwise it
     * fills the prompt for that permission.
     */
    protected boolean show(V view) {
        DeviceChecks.Permission permission = app.checks.missingPermission();
        if (permission == null) {
            return false;
        }
        view.getTitleText().setValue(app.context.getString(permission.title));
        view.getIcon().setValue(permission.icon);
        view.getMessage().setValue(app.context.getString(permission.message));
        view.getPositiveButton().setValue(app.context.getString(R.string.TurnOn_Button_Allow));
        return true;
    }

    protected Intent settings() {
        // Opens this app's details page in system settings, found by its package name.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", app.context.getPackageName(), null));
    }

    private void update() {
        // Permissions are granted outside the app, so this re-check is the only way the screen
        // learns it can close.
        if (!show(view)) {
            completed = true;
            view.finish();
            app.checks.next();
        }
    }

    private void onPositive() {
        app.childManager.start(settings());
    }

    private void onNegative() {
        completed = true;
        // cancel rather than next: the remaining checks are stopped, not continued.
        app.checks.cancel();
        view.finish();
    }
}

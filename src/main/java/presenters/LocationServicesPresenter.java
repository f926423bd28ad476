/*
 * Provides the location version of the turn-on prompt. show() fills the view only when checks
 * report location sources that are off, and settings() gives the system location screen that the
 * prompt's button opens.
 */
package presenters;

import android.content.Intent;
import android.provider.Settings;

import java.util.Set;

import application.App;
import location.LocationSource;
import taxi222.driver.R;
import turnon.LocationServicesView;

/** The location services prompt: names the location sources that are off; its button opens the location settings. */
public class LocationServicesPresenter extends TurnOnPresenter<LocationServicesView> {

    public LocationServicesPresenter(App app) {
        super(app);
    }

    @Override
    protected boolean show(LocationServicesView view) {
        // The set of sources that are off drives both the title and the message wording, which the
        // view builds from it.
        Set<LocationSource> missing = app.checks.missingLocationSources();
        if (missing.isEmpty()) {
            // When every source is on, the result is false and the view is left untouched.
            return false;
        }
        view.getTitleText().setValue(view.getTitle(missing));
        view.getIcon().setValue("location");
        view.getMessage().setValue(view.getMessage(missing));
        view.getPositiveButton().setValue(app.context.getString(R.string.TurnOn_Button_OpenSettings));
        return true;
    }

    @Override
    protected Intent settings() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}

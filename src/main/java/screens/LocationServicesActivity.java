/*
 * Supplies the turn-on screen's title and message. The given location sources are ignored, so the
 * same text shows whichever sources are off, unless a subclass overrides these methods. Being
 * abstract, the class is used only through a subclass.
 */
package screens;

import java.util.Set;

import com.lanviren.taxi.newdriver.view.TurnOnActivity;

import location.LocationSource;
import taxi222.driver.R;
import turnon.LocationServicesView;

/** The turn-on prompt for location services: by default its title and message ask to turn location on. */
public abstract class LocationServicesActivity extends TurnOnActivity implements LocationServicesView {

    @Override
    public String getTitle(Set<LocationSource> sources) {
        return getString(R.string.General_LocationServicesOff_Title);
    }

    @Override
    public String getMessage(Set<LocationSource> sources) {
        return getString(R.string.General_LocationServicesOff_Message);
    }
}

/*
 * Picks the title and message for the location services prompt from the set of location sources
 * passed in. Every other case falls back to the base screen's text.
 */
package com.lanviren.taxi.driver.view;

import java.util.Set;

import location.LocationSource;

import screens.LocationServicesActivity;

import taxi222.driver.R;

public class DriverTurnOnLocationServicesActivity
        extends LocationServicesActivity {

    @Override
    public final String getTitle(Set<LocationSource> sourceSet) {
        // A specific title is used only when the set holds exactly one source, GPS alone or
        // network alone. An empty set or two or more sources get the inherited title.
        if (sourceSet.size() == 1) {
            if (sourceSet.contains(LocationSource.LOCATION_BY_GPS)) {
                return getResources().getString(R.string.General_LocationServicesInaccurate_Title_GPS);
            }
            if (sourceSet.contains(LocationSource.LOCATION_BY_NETWORK)) {
                return getResources().getString(R.string.General_LocationServicesInaccurate_Title_Wifi);
            }
        }

        return super.getTitle(sourceSet);
    }

    @Override
    public final String getMessage(Set<LocationSource> sourceSet) {
        // Any set that contains LOCATION_SERVICE gets the Android-specific tip, whatever else it
        // holds.
        if (sourceSet.contains(LocationSource.LOCATION_SERVICE)) {
            return getResources().getString(R.string.General_LocationServicesOff_Tip_Android);
        }

        return super.getMessage(sourceSet);
    }
}

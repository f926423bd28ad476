/*
 * Adds to the turn-on prompt the texts built from the set of location sources that are off, which
 * the caller passes in.
 */
package turnon;

import java.util.Set;

import location.LocationSource;

/** The turn-on prompt for location services: its title and message name the location sources that are off. */
public interface LocationServicesView extends TurnOnView {

    String getTitle(Set<LocationSource> sources);

    String getMessage(Set<LocationSource> sources);
}

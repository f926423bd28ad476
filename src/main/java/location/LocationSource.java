/*
 * Names three sources a location can come from; it has no behavior of its own.
 */
package location;

/** Where the device's location comes from: the location service itself, and its GPS and network providers. */
public enum LocationSource {
    LOCATION_SERVICE,
    LOCATION_BY_GPS,
    LOCATION_BY_NETWORK
}

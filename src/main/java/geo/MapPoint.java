/*
 * An immutable pair of latitude and longitude doubles, set once by the constructor.
 */
package geo;

/** A point on the map. */
public final class MapPoint {
    public final double latitude;
    public final double longitude;

    public MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

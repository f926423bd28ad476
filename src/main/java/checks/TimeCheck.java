/*
 * Compares a server time reading with the device's clock and time zone; agrees needs both to
 * match.
 */
package checks;

import java.util.TimeZone;

/** The device's clock and time zone against the server's. */
public final class TimeCheck {
    /**
     * One minute either way: a device 45 s ahead passes, and one 61 s ahead fails.
     */
    static final long CLOCK_TOLERANCE_MS = 60_000;

    public final long serverTime;
    public final TimeZone serverZone;
    public final long deviceTime;
    public final TimeZone deviceZone;

    public TimeCheck(long serverTime, TimeZone serverZone, long deviceTime, TimeZone deviceZone) {
        this.serverTime = serverTime;
        this.serverZone = serverZone;
        this.deviceTime = deviceTime;
        this.deviceZone = deviceZone;
    }

    public boolean clockAgrees() {
        return Math.abs(deviceTime - serverTime) <= CLOCK_TOLERANCE_MS;
    }

    public boolean zoneAgrees() {
        // Offsets are compared at the server instant rather than by zone ID, so two differently
        // named zones with the same offset at that moment, daylight saving included, agree.
        return deviceZone.getOffset(serverTime) == serverZone.getOffset(serverTime);
    }

    public boolean agrees() {
        return clockAgrees() && zoneAgrees();
    }
}

/*
 * A mutable snapshot of the driver's online flag, working radius and its limits, scheduled-job
 * setting, cooldown, current trip and channels, with today's Totals as a nested type. copy makes a
 * state whose channels can change without touching the original.
 */
package dispatch;

import java.util.ArrayList;
import java.util.List;

/** The signed-in driver as the dispatch server holds them. */
public class DriverState {
    public boolean online;
    public int workingRadiusKm;
    public int minRadiusKm;
    public int maxRadiusKm;
    public boolean scheduledJobsWhileOffline;
    public String cooldownTitle;
    public long cooldownEnd;
    public Order trip;
    /**
     * Starts as an empty list, so a new state has no channels rather than null.
     */
    public List<Channel> channels = new ArrayList<>();

    public DriverState copy() {
        DriverState copy = new DriverState();
        copy.online = online;
        copy.workingRadiusKm = workingRadiusKm;
        copy.minRadiusKm = minRadiusKm;
        copy.maxRadiusKm = maxRadiusKm;
        copy.scheduledJobsWhileOffline = scheduledJobsWhileOffline;
        copy.cooldownTitle = cooldownTitle;
        copy.cooldownEnd = cooldownEnd;
        // The trip is not copied: both states share the same Order object.
        copy.trip = trip;
        // Each Channel is rebuilt, so toggling on in the copy leaves the original's channels as
        // they were.
        for (Channel channel : channels) {
            copy.channels.add(new Channel(channel.id, channel.name, channel.on));
        }
        return copy;
    }

    public static class Channel {
        public final String id;
        public final String name;
        /**
         * The only field of a channel that can change after it is built.
         */
        public boolean on;

        public Channel(String id, String name, boolean on) {
            this.id = id;
            this.name = name;
            this.on = on;
        }
    }

    public static class Totals {
        public long durationMinutes;
        public int rides;
        public double distanceKm;
        /**
         * Money is in whole cents with its currency beside it, while distance is a double in
         * kilometres.
         */
        public long earnedCents;
        public String currency;
    }
}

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
    /** The cooldown's reason and when it ends (ms since the epoch); no cooldown runs once that has passed. */
    public String cooldownTitle;
    public long cooldownEnd;
    /** The order whose trip the driver drives now; null while none runs. */
    public Order trip;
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
        copy.trip = trip;
        for (Channel channel : channels) {
            copy.channels.add(new Channel(channel.id, channel.name, channel.on));
        }
        return copy;
    }

    /** A dispatch channel of the company: the driver takes its offers while it is on. */
    public static class Channel {
        public final String id;
        public final String name;
        public boolean on;

        public Channel(String id, String name, boolean on) {
            this.id = id;
            this.name = name;
            this.on = on;
        }
    }

    /** Today's work: time on trips, trips, distance driven and money earned, from the driver's finished trips. */
    public static class Totals {
        public long durationMinutes;
        public int rides;
        public double distanceKm;
        public long earnedCents;
    }
}

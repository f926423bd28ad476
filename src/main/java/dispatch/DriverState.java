package dispatch;

/** The signed-in driver as the dispatch server holds them: online or not, taking scheduled jobs while offline or not. */
public class DriverState {
    public boolean online;
    public boolean scheduledJobsWhileOffline;

    public DriverState copy() {
        DriverState copy = new DriverState();
        copy.online = online;
        copy.scheduledJobsWhileOffline = scheduledJobsWhileOffline;
        return copy;
    }
}

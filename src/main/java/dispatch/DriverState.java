package dispatch;

/** The signed-in driver as the dispatch server holds them: online or not. */
public class DriverState {
    public boolean online;

    public DriverState copy() {
        DriverState copy = new DriverState();
        copy.online = online;
        return copy;
    }
}

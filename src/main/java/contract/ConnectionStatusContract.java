package contract;

/** The device's connection to the internet, as a screen shows it. */
public interface ConnectionStatusContract {

    boolean isConnected();

    /** Tells the driver that what they asked for needs a connection, which is down. */
    void showNoConnection();
}

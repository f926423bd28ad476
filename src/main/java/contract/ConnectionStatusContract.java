/*
 * Lets a presenter check connectivity and ask the view to show that it is offline.
 */
package contract;

/** The device's connection to the internet, as a screen shows it. */
public interface ConnectionStatusContract {

    boolean isConnected();

    void showNoConnection();
}

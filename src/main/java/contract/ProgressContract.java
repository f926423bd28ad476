package contract;

/** A progress indicator, shown while a screen waits for the server. */
public interface ProgressContract {

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}

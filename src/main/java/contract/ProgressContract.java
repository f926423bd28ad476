package contract;

/** A progress indicator, shown while a screen waits for the server. */
public interface ProgressContract extends VisibilityContract {

    void setEnabled(boolean enabled);
}

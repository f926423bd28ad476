package contract;

/** A progress indicator, shown while its screen's presenter works. */
public interface ProgressContract {
    void setVisible(boolean visible);
}

package contract;

/** A progress indicator, shown while its screen's presenter works. */
public interface ProgressContract extends VisibilityContract {
}

package contract;

/** A progress bar or a block of the screen that the presenter shows or hides. */
public interface HeaderContract extends VisibilityContract {
}

package contract;

/** A part of a screen that only shows or hides, such as a progress bar. */
public interface HeaderContract extends VisibilityContract {

    void setVisible(boolean visible);
}

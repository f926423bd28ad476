package contract;

/** A part of a screen that only shows or hides, such as a progress bar. */
public interface HeaderContract {

    void setVisible(boolean visible);
}

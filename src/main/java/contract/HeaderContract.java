package contract;

/** A part of a screen that shows or hides, such as a progress bar; some also take a text and an enabled state. */
public interface HeaderContract extends VisibilityContract {

    void setVisible(boolean visible);

    default void setText(String text) {
    }

    default void setEnabled(boolean enabled) {
    }
}

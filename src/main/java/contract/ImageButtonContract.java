/*
 * A presenter sets only visibility, enabled state and the tap action. There is no setter for a
 * label or an image.
 */
package contract;

/** A button that shows an image only: whether it shows and is enabled, and what a tap does. */
public interface ImageButtonContract {

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setOnClick(Runnable action);
}

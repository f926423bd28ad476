/*
 * Lets a presenter drive a button without knowing the view type: its label, visibility, enabled
 * state and tap action.
 */
package contract;

/** A button of a screen: its label, whether it shows and is enabled, and what a tap does. */
public interface ButtonContract {

    void setValue(String text);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setOnClick(Runnable action);
}

/*
 * Restates setVisible from VisibilityContract, and adds the text and the enabled state that a
 * presenter sets.
 */
package contract;

/** A part of a screen that shows or hides, such as a progress bar, a title or a header with its text. */
public interface HeaderContract extends VisibilityContract {

    void setVisible(boolean visible);

    void setText(String text);

    void setEnabled(boolean enabled);
}

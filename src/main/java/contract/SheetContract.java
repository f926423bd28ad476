/*
 * A presenter expands or collapses the sheet, shows or hides it, and sets the action run on a tap.
 */
package contract;

/** A sheet that slides out (expanded) or back (collapsed), shows or hides, and reports taps. */
public interface SheetContract {

    void setVisible(boolean visible);

    void expand();

    void collapse();

    void setOnClick(Runnable action);
}

/*
 * Extended by the avatar, header, progress, time line and transaction list contracts, which all
 * inherit this single method.
 */
package contract;

/** A view the presenter shows or hides. */
public interface VisibilityContract {
    void setVisible(boolean visible);
}

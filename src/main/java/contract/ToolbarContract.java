/*
 * The presenter hands over a single Runnable, the only hook this toolbar exposes.
 */
package contract;

/** A screen's toolbar: what its navigation (close) icon does. */
public interface ToolbarContract {

    void setOnNavigation(Runnable action);
}

/*
 * Cannot be instantiated; it only holds the nested Change enum.
 */
package oa;

/** A screen's tie to its presenter. */
public final class ViewState {
    private ViewState() {
    }

    public enum Change { CONNECTED, DISCONNECTED }
}

package oa;

/** A screen's tie to its presenter. */
public final class ViewState {
    private ViewState() {
    }

    /** How the tie changed. */
    public enum Change { CONNECTED, DISCONNECTED }
}

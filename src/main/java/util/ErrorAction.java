/*
 * Passes the stored Throwable to the presenter's onAuthError when the index is 2. The presenter
 * must implement AuthView.Listener or the cast throws ClassCastException, and any other index
 * throws IllegalStateException when accept runs.
 */
package util;

import java.util.function.Consumer;

import contracts.AuthView;

/** An error handed to the presenter, picked by index. */
public class ErrorAction implements Consumer<Object> {
    private final Throwable error;
    private final int index;

    public ErrorAction(Throwable error, int index) {
        this.error = error;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 2:
                ((AuthView.Listener) presenter).onAuthError(error);
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

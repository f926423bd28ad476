/*
 * Only setValue is required, and the other methods default to doing nothing. observe just forwards
 * to setListener, so an implementation that overrides setListener serves both.
 */
package contract;

import java.util.function.Consumer;

/** A view that shows a value and tells a listener of the value the driver picks. */
public interface ValueContract<T> {

    void setValue(T value);

    default void setListener(Consumer<T> listener) {
    }

    default void observe(Consumer<T> observer) {
        setListener(observer);
    }

    default void setVisible(boolean visible) {
    }

    default void setEnabled(boolean enabled) {
    }

    default void setLabel(String label) {
    }
}

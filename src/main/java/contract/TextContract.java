/*
 * setEnabled, setValue and setVisible are required. The hint and the text listener default to
 * doing nothing, so a text that is only shown need not implement them.
 */
package contract;

import java.util.function.Consumer;

/** A text of a screen that its presenter fills, or a text field. */
public interface TextContract<T> {

    default void setHint(String hint) {
    }

    void setEnabled(boolean enabled);

    void setValue(T value);

    void setVisible(boolean visible);

    default void setTextListener(Consumer<String> listener) {
    }
}

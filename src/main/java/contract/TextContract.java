package contract;

import java.util.function.Consumer;

/** A text of a screen that its presenter fills, or a text field. */
public interface TextContract<T> {

    /** The hint shown while the text is empty; texts that show none ignore it. */
    default void setHint(String hint) {
    }

    void setEnabled(boolean enabled);

    void setValue(T value);

    void setVisible(boolean visible);

    /** Told of each text the driver types, for the texts that take typing. */
    default void setTextListener(Consumer<String> listener) {
    }
}

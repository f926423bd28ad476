/*
 * A presenter reads and writes the text with getValue and setValue, hears each edit through a
 * Consumer, and sets the hint, enabled state and visibility.
 */
package contract;

import java.util.function.Consumer;

/** An edit field: its text, a listener told of each change, its hint and state. */
public interface NotesFieldProvider {

    String getValue();

    void setValue(String value);

    void setTextListener(Consumer<String> listener);

    void setHint(String hint);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}

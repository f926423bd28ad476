package contract;

import java.util.function.Consumer;

/** An edit field that a presenter reads, fills and listens to. */
public interface NotesFieldProvider {

    String getValue();

    void setValue(String value);

    void setHint(String hint);

    /** Told of each change of the text. */
    void setTextListener(Consumer<String> listener);
}

package contract;

import java.util.function.Consumer;

/** An on/off state shown by a view; the listener hears the changes the driver makes. */
public interface ToggleContract {
    void setValue(Boolean value);

    void setListener(Consumer<Boolean> listener);
}

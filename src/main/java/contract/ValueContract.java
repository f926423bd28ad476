package contract;

import java.util.function.Consumer;

/** A view that shows a value and tells a listener of the value the driver picks. */
public interface ValueContract<T> {

    void setValue(T value);

    void setListener(Consumer<T> listener);
}

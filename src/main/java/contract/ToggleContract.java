/*
 * The presenter sets the state as a boxed Boolean, and the listener receives each new checked
 * state.
 */
package contract;

import java.util.function.Consumer;

/** An on/off control: the presenter sets its state; the listener hears the driver's toggles. */
public interface ToggleContract {

    void setValue(Boolean checked);

    void setVisible(boolean visible);

    void setOnToggleListener(Consumer<Boolean> listener);
}

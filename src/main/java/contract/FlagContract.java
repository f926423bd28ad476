/*
 * A presenter sets the flag's text, icon value, visibility and enabled state, and hears changes
 * through a listener.
 */
package contract;

import values.Listener;

/** A country's flag beside a phone field: the value is the flag's icon. */
public interface FlagContract {

    void setText(String text);

    void setOnChangeListener(Listener<?> listener);

    void setEnabled(boolean enabled);

    void setValue(Object value);

    void setVisible(boolean visible);
}

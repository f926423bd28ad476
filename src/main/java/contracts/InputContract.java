/*
 * The presenter sets the text and receives each edit through a String Consumer.
 */
package contracts;

import java.util.function.Consumer;

/** A text field the driver types in: the presenter sets its text and hears each change. */
public interface InputContract {

    void setValue(String text);

    void setTextListener(Consumer<String> listener);
}

/*
 * The chat's message input, found by its id in the activity and wrapped as an EditTextHolder.
 */
package bindings;

import android.app.Activity;

import java.util.function.Consumer;

import binding.EditTextHolder;
import contracts.InputContract;
import taxi222.driver.R;

/** The chat's message field. */
public class ChatInputBinding extends EditTextHolder implements InputContract {

    public ChatInputBinding(Activity activity) {
        super(activity.findViewById(R.id.chat_message_input));
    }

    @Override
    public void setTextListener(Consumer<String> listener) {
        // Only stores the listener in the inherited textListener field.
        textListener = listener;
    }
}

/*
 * With index 2, hands a compound button's new checked state to the consumer; any other index
 * ignores the change and throws nothing.
 */
package listener;

import android.widget.CompoundButton;

import java.util.function.Consumer;

/** Check changes of a compound button, handed on by case: 2 hands the new state to the consumer. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Consumer<Boolean> consumer;
    private final int index;

    public CheckedChangeListener(Consumer<Boolean> consumer, int index) {
        this.consumer = consumer;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (index) {
            case 2:
                // Autoboxed. This runs for user taps and also for setChecked calls that change the
                // state.
                consumer.accept(checked);
                break;
        }
    }
}

/*
 * Replays the stored text to the watcher's onTextChanged as if the whole text had just been
 * inserted at position zero over nothing, so for "abc" it reports start 0, before 0, count 3. Only
 * index 10 is handled; any other index throws IllegalStateException when the task runs, not when
 * it is built.
 */
package util;

import android.text.TextWatcher;

/** A text change that came before its row had a position, told to the watcher again later. */
public class DelayedTextChange implements Runnable {
    private final TextWatcher watcher;
    private final CharSequence text;
    private final int index;

    public DelayedTextChange(TextWatcher watcher, CharSequence text, int index) {
        this.watcher = watcher;
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        if (index != 10) {
            throw new IllegalStateException("No delayed change " + index);
        }
        watcher.onTextChanged(text, 0, 0, text.length());
    }
}

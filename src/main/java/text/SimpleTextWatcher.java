/*
 * Base class for text watchers: all three callbacks are empty, so a subclass overrides only what
 * it needs. The index is stored and exposed but not read here.
 */
package text;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher whose methods do nothing until overridden; the index names the watcher's use. */
public class SimpleTextWatcher implements TextWatcher {
    public final int index;

    public SimpleTextWatcher(int index) {
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * An AppCompat edit field that reports the selection end to every registered listener whenever the
 * selection moves, including cursor moves with no text change.
 */
package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/** An edit field that tells its listeners where the selection ends each time it changes. */
public class EditTextSelectable extends AppCompatEditText {
    /**
     * Public and mutable; listeners are added straight to this list.
     */
    public final List<SelectionListener> selectionListeners = new ArrayList<>();

    public EditTextSelectable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The super constructor moves the selection before the list exists.
        if (selectionListeners != null) {
            // Iterating a copy lets a listener add or remove listeners during the callback without
            // a ConcurrentModificationException.
            for (SelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onSelectionChanged(selEnd);
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectionEnd);
    }
}

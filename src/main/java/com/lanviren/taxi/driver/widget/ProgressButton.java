/*
 * An AppCompat button with a working state that swaps its label for a progress string and back.
 */
package com.lanviren.taxi.driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import taxi222.driver.R;

/** A button that shows its work in progress: disabled, with the progress text in place of its label. */
public class ProgressButton extends AppCompatButton {
    private CharSequence label;
    private boolean working;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWorking(boolean working) {
        // Repeating the current state returns here, so a second setWorking(true) does not save the
        // progress text as the label.
        if (working == this.working) {
            return;
        }
        this.working = working;
        if (working) {
            // The label is saved only on entering the working state and restored on leaving it.
            label = getText();
            setText(R.string.General_Progress);
        } else {
            setText(label);
        }
        setEnabled(!working);
    }
}

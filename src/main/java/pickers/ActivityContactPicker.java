/*
 * Holds the activity for code that works with a ContactPicker; it adds no behaviour of its own.
 */
package pickers;

import android.app.Activity;

import contacts.ContactPicker;

/** The contact picker of a screen. */
public class ActivityContactPicker implements ContactPicker {
    public final Activity activity;

    public ActivityContactPicker(Activity activity) {
        this.activity = activity;
    }
}

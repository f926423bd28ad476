/*
 * An immutable holder of a row's name, the hint shown beside it and the activity class that a tap
 * opens.
 */
package data;

import android.app.Activity;

/** A row of a list of names with a hint beside each: the name, the hint, and the screen the row opens. */
public class RestrictionData {
    public final String name;
    public final String hint;
    /**
     * A class to start, not an Activity instance.
     */
    public final Class<? extends Activity> screen;

    public RestrictionData(String name, String hint, Class<? extends Activity> screen) {
        this.name = name;
        this.hint = hint;
        this.screen = screen;
    }
}

/*
 * Holds the activity the HintClient works with and adds no method of its own.
 */
package hint;

import android.app.Activity;

import auth.HintClient;

/** The phone-number hint of a screen. */
public class PhoneHintClient implements HintClient {
    public final Activity activity;

    public PhoneHintClient(Activity activity) {
        this.activity = activity;
    }
}

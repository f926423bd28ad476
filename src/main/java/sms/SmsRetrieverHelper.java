/*
 * Pairs a screen with its SMS receiver.
 */
package sms;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A screen's part in reading the sign-in code from an incoming SMS: the screen and its receiver. */
public class SmsRetrieverHelper {
    public final Activity activity;
    public final Lazy<SmsBroadcastReceiver> receiver;

    public SmsRetrieverHelper(Activity activity) {
        this.activity = activity;
        // The receiver is created on first access and the same instance is returned after that, so
        // registering and unregistering use one object.
        this.receiver = LazyKt.lazy(() -> new SmsBroadcastReceiver(activity));
    }
}

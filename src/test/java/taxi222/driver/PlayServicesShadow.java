/*
 * Robolectric shadow that makes Play services availability checks return a code the tests choose.
 */
package taxi222.driver;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's Play services, which this machine lacks: they answer with the code a test sets, available at first. */
@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {
    /**
     * Static, so a value set in one test stays until something changes it.
     */
    public static int code;

    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return code;
    }
}

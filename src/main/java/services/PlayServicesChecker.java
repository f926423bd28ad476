/*
 * Holds the app-wide signal that Google Play services are usable, and the shape of one
 * availability check's result. The subject is static, so every caller waits on the same one.
 */
package services;

import com.google.android.gms.common.GoogleApiAvailability;

import io.reactivex.rxjava3.subjects.CompletableSubject;

/** Play services on the device: completes once they are found available. */
public final class PlayServicesChecker {
    /**
     * Once completed it stays completed: a subscriber that arrives later is told at once.
     */
    public static final CompletableSubject available = CompletableSubject.create();

    private PlayServicesChecker() {
    }

    public enum ServicesAvailability { AVAILABLE, ERROR_USER_RESOLVABLE, ERROR }

    public static final class AvailabilityResult {
        public final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        /**
         * The code returned by the availability check, to be read against googleApiAvailability.
         */
        public final int availabilityResultCode;

        public AvailabilityResult(int resultCode) {
            availabilityResultCode = resultCode;
        }
    }
}

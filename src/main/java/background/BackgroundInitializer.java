/*
 * Starts at most one background thread per process, however many times it is called; synchronized
 * guards the started flag. The lookup's result is dropped.
 */
package background;

import android.content.Context;

import phone.Countries;

/** Warms up, off the main thread, what the first screens need: the phone number metadata. */
public final class BackgroundInitializer {
    private static boolean started;

    private BackgroundInitializer() {
    }

    public static synchronized void start(Context context) {
        if (!started) {
            started = true;
            new Thread(() -> Countries.INSTANCE.find("US"), "BackgroundInitializer").start();
        }
    }
}

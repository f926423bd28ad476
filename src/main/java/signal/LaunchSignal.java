/*
 * Each enum constant is an action run against a launcher callback. READY calls the callback's
 * onReady, so passing READY wherever a consumer is expected delivers that event.
 */
package signal;

import java.util.function.Consumer;

import screen.LauncherView;

/** Signals of the launch sequence, handed to the launcher's presenter. */
public enum LaunchSignal implements Consumer<LauncherView.Callback<?>> {
    READY;

    @Override
    public void accept(LauncherView.Callback<?> callback) {
        callback.onReady();
    }
}

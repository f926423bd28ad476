package actions;

import com.lanviren.taxi.driver.view.DriverSyncTimeActivity;

import java.util.function.Consumer;

import binding.ToggleBinding;
import synctime.SyncTimeView;

/**
 * The screens' small actions, each picked by its index: 7 the device time's settings button, which goes to its
 * presenter; a tap on a map toggle (20 heatmap, 21 drivers, 22 traffic): it flips, redraws and tells its listener.
 */
public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final int index;

    public ActionRunnable(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 7) {
            ((DriverSyncTimeActivity) owner)
                    .dispatch((Consumer<SyncTimeView.Callback>) SyncTimeView.Callback::onSettingsClick);
            return;
        }
        ToggleBinding<?> toggle = (ToggleBinding<?>) owner;
        toggle.checked = !toggle.checked;
        toggle.updateView();
        if (toggle.callback != null) {
            toggle.callback.accept(toggle.checked);
        }
    }
}

package actions;

import com.lanviren.taxi.driver.view.DriverSyncTimeActivity;

import java.util.function.Consumer;

import synctime.SyncTimeView;

/** The screens' small actions, each picked by its index. */
public class ActionRunnable implements Runnable {
    private final Object owner;
    private final int index;

    public ActionRunnable(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 7:
                ((DriverSyncTimeActivity) owner)
                        .dispatch((Consumer<SyncTimeView.Callback>) SyncTimeView.Callback::onSettingsClick);
                break;
            default:
                throw new IllegalArgumentException("No action " + index);
        }
    }
}

/*
 * Runs the tap that the index names on the owner, and the index also fixes the owner's type: 7 and
 * 18 need a BaseActivity and hand the tap to its presenter, while 20 to 24 need a ToggleBinding
 * and toggle it. A mismatched owner fails with a ClassCastException, and an index outside these
 * throws.
 */
package actions;

import java.util.function.Consumer;

import app.base.BaseActivity;
import binding.ToggleBinding;
import mc.GetInTouchView;
import synctime.SyncTimeView;

/**
 * A tap handed on, picked by index: 7 the device time's settings button and 18 the get-in-touch "powered by" footer, to the screen's presenter; 20 heatmap,
 * 21 drivers, 22 traffic, a map toggle that flips, redraws and tells its listener.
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
        switch (index) {
            case 7:
                ((BaseActivity<?, ?, ?>) owner).dispatch(
                        (Consumer<SyncTimeView.Callback>) SyncTimeView.Callback::onSettingsClick);
                break;
            case 18:
                ((BaseActivity<?, ?, ?>) owner).dispatch(
                        (Consumer<GetInTouchView.Presenter>) GetInTouchView.Presenter::onPoweredByClick);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                ((ToggleBinding<?>) owner).toggle();
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

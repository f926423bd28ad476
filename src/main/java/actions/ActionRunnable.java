package actions;

import binding.ToggleBinding;

/** A tap on a map toggle (20 heatmap, 21 drivers, 22 traffic): it flips, redraws and tells its listener. */
public final class ActionRunnable implements Runnable {
    public final ToggleBinding<?> toggle;
    public final int index;

    public ActionRunnable(ToggleBinding<?> toggle, int index) {
        this.toggle = toggle;
        this.index = index;
    }

    @Override
    public void run() {
        toggle.checked = !toggle.checked;
        toggle.updateView();
        if (toggle.callback != null) {
            toggle.callback.accept(toggle.checked);
        }
    }
}

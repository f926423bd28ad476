package animation;

import android.view.View;

import binding.SheetBinding;

/**
 * After a sheet moved, the card it slides behind comes to the front, so the sheet passes beneath it: 16 the status
 * after the totals hid, 17 the scheduled jobs after the radius button came out, 15 after the radius controls went.
 */
public final class AnimationRunnable implements Runnable {
    public final SheetBinding<?> sheet;
    public final View card;
    public final int index;

    public AnimationRunnable(SheetBinding<?> sheet, View card, int index) {
        this.sheet = sheet;
        this.card = card;
        this.index = index;
    }

    @Override
    public void run() {
        card.bringToFront();
        card.animate().translationY(0).setDuration(sheet.duration).start();
    }
}

/*
 * Raises the card above its siblings, then slides it back to no vertical offset over the sheet's
 * own duration.
 */
package animation;

import android.view.View;

import binding.SheetBinding;

/** After a sheet moved, brings the card it slides behind to the front (16, 17, 15). */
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
        // Starts from whatever offset the card has now.
        card.animate().translationY(0).setDuration(sheet.duration).start();
    }
}

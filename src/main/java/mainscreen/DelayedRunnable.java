package mainscreen;

import android.view.View;

import binding.SheetBinding;

/**
 * The radius controls after a move: 0 once laid out after the expand in portrait, the controls show at their
 * expanded place; 1 after the collapse in landscape, they hide.
 */
public final class DelayedRunnable implements Runnable {
    public final SheetBinding<?> sheet;
    public final int index;

    public DelayedRunnable(SheetBinding<?> sheet, int index) {
        this.sheet = sheet;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 0) {
            sheet.boundView.setVisibility(View.VISIBLE);
            sheet.settle();
        } else if (!sheet.expanded) {
            sheet.boundView.setVisibility(View.GONE);
        }
    }
}

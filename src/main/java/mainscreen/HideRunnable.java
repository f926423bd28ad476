package mainscreen;

import binding.SheetBinding;

/** The totals sheet once laid out after a move: 0 it stays out under the status (expand), 1 it tucks under it. */
public final class HideRunnable implements Runnable {
    public final SheetBinding<?> sheet;
    public final int index;

    public HideRunnable(SheetBinding<?> sheet, int index) {
        this.sheet = sheet;
        this.index = index;
    }

    @Override
    public void run() {
        if (sheet.expanded == (index == 0)) {
            sheet.settle();
        }
    }
}

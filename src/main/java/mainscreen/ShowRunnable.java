package mainscreen;

import binding.SheetBinding;

/** The channels sheet once laid out after a move: 0 it shows all of itself (expand), 1 it shows its top only. */
public final class ShowRunnable implements Runnable {
    public final SheetBinding<?> sheet;
    public final int index;

    public ShowRunnable(SheetBinding<?> sheet, int index) {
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

/*
 * Settles the sheet only if it is still expanded for index 0, or still collapsed for index 1, so a
 * run queued before the state changed does nothing.
 */
package mainscreen;

import binding.SheetBinding;

/** A sheet once laid out after a move: 0 after an expand, 1 after a collapse; it settles where it still belongs. */
public class SettleRunnable implements Runnable {
    public final SheetBinding<?> sheet;
    public final int index;

    public SettleRunnable(SheetBinding<?> sheet, int index) {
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

/*
 * Adds nothing to SettleRunnable: the sheet settles only if its expanded state still matches the
 * index.
 */
package mainscreen;

import binding.SheetBinding;

/** The totals sheet once laid out after a move: 0 it stays out under the status (expand), 1 it tucks under it. */
public final class HideRunnable extends SettleRunnable {

    public HideRunnable(SheetBinding<?> sheet, int index) {
        super(sheet, index);
    }
}

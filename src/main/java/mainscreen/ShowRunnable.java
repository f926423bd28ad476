/*
 * Behaves exactly like SettleRunnable: index 0 settles an expanded sheet, index 1 a collapsed one.
 */
package mainscreen;

import binding.SheetBinding;

/** The channels sheet once laid out after a move: 0 it shows all of itself (expand), 1 it shows its top only. */
public final class ShowRunnable extends SettleRunnable {

    public ShowRunnable(SheetBinding<?> sheet, int index) {
        super(sheet, index);
    }
}

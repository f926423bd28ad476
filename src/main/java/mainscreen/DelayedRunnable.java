/*
 * For index 0, makes the sheet's bound view visible and settles the sheet. For any other index,
 * hides the view only if the sheet isn't expanded, so a sheet opened in the meantime stays shown.
 */
package mainscreen;

import android.view.View;

import binding.SheetBinding;

/** The radius controls after a move: 0 shows them expanded (portrait), 1 hides them (landscape). */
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
            // Made visible before settle so there is a shown view to place.
            sheet.boundView.setVisibility(View.VISIBLE);
            sheet.settle();
        } else if (!sheet.expanded) {
            sheet.boundView.setVisibility(View.GONE);
        }
    }
}

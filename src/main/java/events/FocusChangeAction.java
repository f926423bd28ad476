/*
 * Carries a focus change from a list row to a presenter: it keeps the row's holder, its position,
 * whether focus was gained, and an index naming the target. Index 1 passes position and focus to
 * the documents presenter; other indices throw IllegalStateException.
 */
package events;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import views.DocumentsView;

/** A row's field got or lost the focus. */
public class FocusChangeAction implements Consumer<Object> {
    /**
     * Used only to name the row in that error message; the presenter gets the position, not the
     * holder.
     */
    private final RecyclerView.ViewHolder holder;
    private final int position;
    private final boolean hasFocus;
    private final int index;

    public FocusChangeAction(RecyclerView.ViewHolder holder, int position, boolean hasFocus, int index) {
        this.holder = holder;
        this.position = position;
        this.hasFocus = hasFocus;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 1: // a row of the documents list
                ((DocumentsView.Presenter) presenter).onFocusChanged(position, hasFocus);
                break;
            default:
                throw new IllegalStateException("No focus action " + index + " for " + holder);
        }
    }
}

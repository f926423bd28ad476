/*
 * Bound to one row's ViewHolder, it reads the row's current position when run and passes it to the
 * documents presenter's onItemClick.
 */
package tasks;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import views.DocumentsView;

/** A tap on a list row, told to the presenter with the row's position; the index picks the handler. */
public class ActionRunnable implements Consumer<Object> {
    private final RecyclerView.ViewHolder holder;
    private final int index;

    public ActionRunnable(RecyclerView.ViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        // The position is read at click time rather than at binding, so it stays right after rows
        // above have moved.
        int position = holder.getAdapterPosition();
        if (index != 5) {
            throw new IllegalStateException("No row action " + index);
        }
        // NO_POSITION, as happens while the row is being removed, drops the click.
        if (position != RecyclerView.NO_POSITION) {
            ((DocumentsView.Presenter) presenter).onItemClick(position);
        }
    }
}

/*
 * Binds one list row through a presenter passed in as the argument: with index 1, accept casts it
 * to DocumentsView.Presenter and passes it the stored position and holder. Any other index throws.
 */
package items;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import views.DocumentsView;

/** A list row is shown at a position: the presenter fills it; the footer row is the screen's own. */
public class BindItemAction implements Consumer<Object> {
    private final int position;
    private final RecyclerView.ViewHolder holder;
    private final int index;

    public BindItemAction(int position, RecyclerView.ViewHolder holder, int index) {
        this.position = position;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        if (index != 1) {
            throw new IllegalStateException("No bind action " + index);
        }
        // Holders of another type, such as the footer's, are skipped and never reach the
        // presenter.
        if (holder instanceof DocumentsView.ItemView) {
            ((DocumentsView.Presenter) presenter).onBindItem(position, (DocumentsView.ItemView) holder);
        }
    }
}

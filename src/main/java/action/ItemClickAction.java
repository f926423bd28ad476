/*
 * Turns a row tap into a presenter call: run takes the screen from the row view's context and
 * hands that screen's presenter the row's position, through the handler that the index picks.
 */
package action;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import recipient.RecipientSearchView;

/** A click on a list's row, handed to the screen's presenter with the row's position, picked by index. */
public class ItemClickAction implements Runnable {
    private final RecyclerView.ViewHolder holder;
    private final int index;

    public ItemClickAction(RecyclerView.ViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        BaseActivity<?, ?, ?> screen = (BaseActivity<?, ?, ?>) holder.itemView.getContext();
        // Read when the tap runs, so a row that moved since it was bound reports where it is now.
        int position = holder.getAdapterPosition();
        switch (index) {
            case 26:
                screen.dispatch((java.util.function.Consumer<RecipientSearchView.Presenter>)
                        presenter -> presenter.onRecipientClick(position));
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

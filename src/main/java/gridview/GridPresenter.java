/*
 * Adapts a RecyclerView grid to GridContract: the constructor makes itself the grid's adapter, and
 * show sets the cell count, how each cell is bound and what a click does, then redraws every cell.
 * Holders come from the GridAdapter.
 */
package gridview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

import clicks.ClickAdapter;
import contract.GridContract;
import grid.GridAdapter;

/** A grid's cells on a RecyclerView: the cells' holders come from the grid adapter, the presenter binds them. */
public class GridPresenter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GridContract {
    private final GridAdapter cells;
    private int count;
    /**
     * Null until show runs; the count stays 0 until then, so no cell is bound before a binder
     * exists.
     */
    private BiConsumer<Object, Integer> binder;
    private IntConsumer onClick;

    public GridPresenter(RecyclerView grid, GridAdapter cells) {
        this.cells = cells;
        grid.setAdapter(this);
    }

    @Override
    public void show(int count, BiConsumer<Object, Integer> binder, IntConsumer onClick) {
        this.count = count;
        this.binder = binder;
        this.onClick = onClick;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return cells.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        binder.accept(holder, position);
        // A new listener on each bind; it reads the holder's adapter position at click time, since
        // the bound position can be stale after changes.
        holder.itemView.setOnClickListener(new ClickAdapter(() -> onClick.accept(holder.getAdapterPosition())));
    }
}

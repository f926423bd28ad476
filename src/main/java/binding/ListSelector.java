/*
 * Lets the user pick one string from a RecyclerView list. The selector and its adapter point at
 * each other: the constructor plants itself in the adapter, the adapter reads the selected
 * position while binding rows, and a row tap calls back into setSelected. Every selection, from
 * code or from a tap, redraws the list and hands the position to the consumer set through
 * setSelectionListener.
 */
package binding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import contract.SearchTypeContract;

/** A choice of one item from a list shown by its adapter; a tapped row is chosen. */
public class ListSelector implements SearchTypeContract {
    public final Activity activity;
    public final ItemAdapter adapter;
    public final Listener listener = new Listener();
    /**
     * The chosen row position, or null while nothing is chosen.
     */
    private Integer selected;

    public ListSelector(Activity activity, ItemAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        // Must be set before any row is bound, since onBindViewHolder reads selector.
        adapter.selector = this;
    }

    public void onSelected(Integer value) {
        listener.notifyChanged();
    }

    @Override
    public void setItems(List<String> items) {
        // A copy is kept, so later changes to the caller's list don't reach the adapter until
        // setItems runs again.
        adapter.items = new ArrayList<>(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSelected(Integer position) {
        selected = position;
        // Rebinding every row moves the highlight to the newly chosen row.
        adapter.notifyDataSetChanged();
        onSelected(position);
    }

    @Override
    public Integer getSelected() {
        return selected;
    }

    @Override
    public void setSelectionListener(Consumer<Integer> consumer) {
        listener.consumer = consumer;
    }

    public final class Listener {
        Consumer<Integer> consumer;

        public void notifyChanged() {
            if (consumer != null) {
                consumer.accept(selected);
            }
        }
    }

    public abstract static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ListSelector selector;
        List<String> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View row = holder.itemView;
            // A row is either the label itself or a group whose first child is the label.
            TextView label = row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(0);
            label.setText(items.get(position));
            // Comparing a boxed position with equals keeps a null selection from matching any row:
            // row 2 is highlighted when selected is 2, and no row is when it is null.
            row.setSelected(Integer.valueOf(position).equals(selector.selected));
            // The position is read when the tap happens rather than captured at bind time.
            row.setOnClickListener(v -> selector.setSelected(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

/*
 * Adapts a list of ListItem values to a RecyclerView. The constructors attach a layout manager,
 * the optional decoration and this adapter. setItems replaces all rows. The ViewHolderFactory
 * creates holders by each item's viewType, and onBindViewHolder lets the item fill its holder and
 * sets up its click.
 */
package list;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import clicks.ClickAdapter;
import contract.ListContract;
import model.ListItem;
import recycler.ViewHolderFactory;

/** A recycler view as a list contract: the factory makes each row's holder, its item fills it and runs on a tap. */
public class RecyclerListPresenter<TView, TData, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListContract<ListItem<TView, TData>> {
    private final ViewHolderFactory factory;
    private final List<ListItem<TView, TData>> items = new ArrayList<>();

    public RecyclerListPresenter(Activity activity, int listId, ViewHolderFactory factory,
            RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration) {
        // The id must name a RecyclerView in the current content view; otherwise list is null and
        // list.getContext() throws.
        this(activity.findViewById(listId), factory, layoutManager, decoration);
    }

    public RecyclerListPresenter(RecyclerView list, ViewHolderFactory factory) {
        this(list, factory, null, null);
    }

    private RecyclerListPresenter(RecyclerView list, ViewHolderFactory factory,
            RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration) {
        this.factory = factory;
        Context context = list.getContext();
        // With no manager given, a LinearLayoutManager built from the context alone lays rows out
        // vertically.
        list.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(context));
        if (decoration != null) {
            list.addItemDecoration(decoration);
        }
        list.setAdapter(this);
    }

    public RecyclerListPresenter(Activity activity, int listId, ViewHolderFactory factory) {
        this(activity, listId, factory, null, null);
    }

    @Override
    public void setItems(List<ListItem<TView, TData>> items) {
        this.items.clear();
        // Copied into this adapter's own list, so later changes to the caller's list don't reach
        // the rows until setItems runs again.
        this.items.addAll(items);
        // Rebinds every visible row, because there is no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value is what onCreateViewHolder passes to the factory, so every item's viewType
        // must be one the factory can build.
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factory.createViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem<TView, TData> item = items.get(position);
        // Unchecked: the holder built for this viewType must be the TView that the item's bind
        // expects.
        item.bind((TView) holder);
        // Sets null when the item has no click, so a recycled holder doesn't keep the previous
        // row's listener.
        holder.itemView.setOnClickListener(item.onClick == null ? null : new ClickAdapter(item.onClick));
    }
}

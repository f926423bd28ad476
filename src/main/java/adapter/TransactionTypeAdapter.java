/*
 * A row's enum type becomes its view type, the factory builds a holder per type, and each row's
 * binder fills the holder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import list.ListData;

/** Adapter of a sectioned list whose row types are an enum's constants. */
public class TransactionTypeAdapter<H, J, T extends Enum<T>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final T[] types;
    private final Function2 holderFactory;
    public ListData<H, J, T> data = new ListData<>();
    public Consumer<String> onItemClick;

    public TransactionTypeAdapter(T[] types, Function2 holderFactory) {
        // types must hold the enum's constants in ordinal order, as values() gives them, since
        // view types map back by index.
        this.types = types;
        this.holderFactory = holderFactory;
    }

    public void setData(ListData<H, J, T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return data.rows.get(position).type.ordinal();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Function1<Integer, View> inflate = layout -> inflater.inflate(layout, parent, false);
        // Example: a row type of ordinal 2 gives view type 2, so types[2] and an inflate function
        // go to the factory, which picks the layout.
        return (RecyclerView.ViewHolder) holderFactory.invoke(types[viewType], inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListData.Row row = data.rows.get(position);
        row.binder.accept(holder);
        // Set on every bind, and cleared for rows without an id, because a recycled holder would
        // otherwise keep an earlier row's listener.
        holder.itemView.setOnClickListener(row.id == null ? null : view -> {
            if (onItemClick != null) {
                onItemClick.accept(row.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.rows.size();
    }
}

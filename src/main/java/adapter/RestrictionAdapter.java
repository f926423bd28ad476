package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import model.ListItem;

/** The rows of a list screen: each row made from one layout, its holder by the screen's factory, filled by its item. */
public class RestrictionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final int itemLayout;
    private final Function<View, VH> holders;
    private final List<ListItem<? super VH, ?>> items = new ArrayList<>();

    public RestrictionAdapter(int itemLayout, Function<View, VH> holders) {
        this.itemLayout = itemLayout;
        this.holders = holders;
    }

    public void setItems(List<? extends ListItem<? super VH, ?>> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.apply(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        items.get(position).bind(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

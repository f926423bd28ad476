package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/** Rows of one layout, each holder made by a factory from its view and filled by its item. */
public class RestrictionAdapter<V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int itemLayout;
    private final Function1<View, ? extends RecyclerView.ViewHolder> holderFactory;
    private List<Consumer<V>> items = new ArrayList<>();

    public RestrictionAdapter(int itemLayout, Function1<View, ? extends RecyclerView.ViewHolder> holderFactory) {
        this.itemLayout = itemLayout;
        this.holderFactory = holderFactory;
    }

    public void setItems(List<Consumer<V>> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holderFactory.invoke(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).accept((V) holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

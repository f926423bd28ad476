package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import contract.TransactionListProvider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import transaction.DriverTransactionHistoryView.ViewType;

/** Rows of several types: a factory makes each type's holder (given an inflater of layouts); each row fills its holder. */
public class TransactionTypeAdapter<T extends TransactionListProvider.Row> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ViewType[] types;
    private final Function2<ViewType, Function1<Integer, View>, RecyclerView.ViewHolder> holderFactory;
    private List<T> rows = new ArrayList<>();

    public TransactionTypeAdapter(ViewType[] types,
                                  Function2<ViewType, Function1<Integer, View>, RecyclerView.ViewHolder> holderFactory) {
        this.types = types;
        this.holderFactory = holderFactory;
    }

    public void setRows(List<T> rows) {
        this.rows = new ArrayList<>(rows);
        notifyDataSetChanged();
    }

    /** The position of the header the row at a position stands under; -1 for none. */
    public int headerPositionFor(int position) {
        for (int i = position; i >= 0; i--) {
            if (rows.get(i).type() == ViewType.STICKY_HEADER) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return holderFactory.invoke(types[viewType], layout -> inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.get(position).bind(holder);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}

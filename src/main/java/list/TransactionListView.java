package list;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import adapter.TransactionTypeAdapter;
import contract.TransactionListProvider;

/** A list of the layout shown through a sectioned adapter; the presenter hands it the rows as a ListData. */
public class TransactionListView<T> implements TransactionListProvider<T> {
    public final RecyclerView view;
    private final TransactionTypeAdapter adapter;

    public TransactionListView(Activity activity, int id, TransactionTypeAdapter adapter,
            RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration) {
        this.view = activity.findViewById(id);
        this.adapter = adapter;
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(T data) {
        adapter.setData((ListData) data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setOnItemClick(Consumer<String> listener) {
        adapter.onItemClick = listener;
    }

    @Override
    public void scrollToItem(String itemId) {
        int position = adapter.data.indexOf(itemId);
        if (position >= 0) {
            view.smoothScrollToPosition(position);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

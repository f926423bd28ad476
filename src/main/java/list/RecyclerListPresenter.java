package list;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.RestrictionAdapter;
import contract.ListContract;
import model.ListItem;

/** A list of a screen on a RecyclerView: the presenter's rows go to the adapter. */
public class RecyclerListPresenter<VH extends RecyclerView.ViewHolder> implements ListContract<ListItem<? super VH, ?>> {
    public final RecyclerView view;
    private final RestrictionAdapter<VH> adapter;

    /** A null layout manager lays the rows out in a column; a null decoration adds none. */
    public RecyclerListPresenter(Activity activity, int listId, RestrictionAdapter<VH> adapter,
                                 RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration) {
        this.view = activity.findViewById(listId);
        this.adapter = adapter;
        view.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(activity));
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
        view.setAdapter(adapter);
    }

    @Override
    public void setItems(List<ListItem<? super VH, ?>> items) {
        adapter.setItems(items);
    }
}

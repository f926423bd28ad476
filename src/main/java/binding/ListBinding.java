package binding;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Consumer;

import adapter.RestrictionAdapter;
import contract.ListContract;

/** A list of a screen whose rows its adapter makes and its items fill. */
public class ListBinding<V> implements ListContract<Consumer<V>> {
    public final RecyclerView view;
    private final RestrictionAdapter<V> adapter;

    public ListBinding(Activity activity, int recyclerId, RestrictionAdapter<V> adapter) {
        this.view = activity.findViewById(recyclerId);
        this.adapter = adapter;
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
    }

    @Override
    public void setItems(List<Consumer<V>> items) {
        adapter.setItems(items);
    }
}

/*
 * Puts a TransactionTypeAdapter on a RecyclerView found by id and forwards the provider calls to
 * it: data as a ListData, item clicks by id, scrolling to an item, and visibility. The longer
 * constructor also adds a sticky header and sets how long change animations last. The sticky
 * header draws the section header of the topmost visible row over the list, and the next header
 * pushes it up as it arrives.
 */
package list;

import android.app.Activity;
import android.graphics.Canvas;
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
        // No default is used here: the layout manager is taken exactly as given.
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
    }

    public TransactionListView(Activity activity, int id, TransactionTypeAdapter adapter,
            RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration, int changeDuration) {
        this(activity, id, adapter, layoutManager, decoration);
        // Added after the caller's decoration, so its onDrawOver runs later and draws on top.
        view.addItemDecoration(new StickyHeader());
        if (view.getItemAnimator() != null) {
            view.getItemAnimator().setChangeDuration(changeDuration);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(T data) {
        // A raw cast: T must be a ListData, or this throws ClassCastException.
        adapter.setData((ListData) data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setOnItemClick(Consumer<String> listener) {
        adapter.onItemClick = listener;
    }

    @Override
    public void scrollToItem(String itemId) {
        // ListData row indices double as adapter positions, an assumption StickyHeader shares. For
        // -1, meaning no such id, nothing scrolls.
        int position = adapter.data.indexOf(itemId);
        if (position >= 0) {
            view.smoothScrollToPosition(position);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private final class StickyHeader extends RecyclerView.ItemDecoration {
        /**
         * Created once and reused on every frame, rebound to whichever header is current.
         */
        private RecyclerView.ViewHolder header;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            View top = parent.getChildAt(0);
            // The first child on screen decides the section, and headerAbove walks back from its
            // position. A child without an adapter position gives -1; the loop then never runs and
            // returns -1, so nothing is drawn.
            int headerPosition = top == null ? -1 : headerAbove(parent.getChildAdapterPosition(top));
            if (headerPosition < 0) {
                return;
            }
            if (header == null) {
                // The holder takes the view type of the first header found, and later headers are
                // bound into it, so every header must share that type.
                header = adapter.createViewHolder(parent, adapter.getItemViewType(headerPosition));
            }
            adapter.bindViewHolder(header, headerPosition);
            View headerView = header.itemView;
            // The view isn't a child of the list, so it must be measured at the list's width and
            // its own natural height, then laid out at the top, before it can draw.
            headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = headerView.getMeasuredHeight();
            headerView.layout(0, 0, parent.getWidth(), height);
            int offset = 0;
            // Starts at the second child and finds the first header that reaches into the drawn
            // header. Example: with height 48 and the next header's top at 30, the offset is 30 −
            // 48 = −18, so the sticky header is drawn from −18 to 30 and sits right above it.
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && isHeader(position) && child.getTop() < height) {
                    offset = child.getTop() - height;
                    break;
                }
            }
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(0, offset);
            headerView.draw(canvas);
            canvas.restore();
        }

        private boolean isHeader(int position) {
            // Header rows are the ones with a null id, as ListData.header adds them.
            return ((ListData.Row) adapter.data.rows.get(position)).id == null;
        }

        private int headerAbove(int position) {
            for (int i = position; i >= 0; i--) {
                if (isHeader(i)) {
                    return i;
                }
            }
            return -1;
        }
    }
}

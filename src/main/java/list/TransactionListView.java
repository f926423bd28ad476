package list;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.TransactionTypeAdapter;
import contract.TransactionListProvider;
import transaction.DriverTransactionHistoryView.ViewType;

/** The transaction list: its rows, with the header of the rows at the top kept in sight over them. */
public class TransactionListView<T extends TransactionListProvider.Row> implements TransactionListProvider {
    public final RecyclerView view;
    private final TransactionTypeAdapter<T> adapter;

    /**
     * @param decoration     a decoration of the rows besides the sticky header; null for none
     * @param changeDuration how long a changed row's animation runs, in milliseconds
     */
    public TransactionListView(Activity activity, int recyclerId, TransactionTypeAdapter<T> adapter,
                               LinearLayoutManager layoutManager, RecyclerView.ItemDecoration decoration,
                               int changeDuration) {
        this.view = activity.findViewById(recyclerId);
        this.adapter = adapter;
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
        view.addItemDecoration(new StickyHeader());
        if (view.getItemAnimator() != null) {
            view.getItemAnimator().setChangeDuration(changeDuration);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setRows(List<Row> rows) {
        adapter.setRows((List<T>) rows);
    }

    /** Draws the header of the top row over the list; the next header pushes it up as it comes. */
    private final class StickyHeader extends RecyclerView.ItemDecoration {
        private RecyclerView.ViewHolder header;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            View top = parent.getChildAt(0);
            int position = top == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(top);
            int headerPosition = position == RecyclerView.NO_POSITION ? -1 : adapter.headerPositionFor(position);
            if (headerPosition < 0) {
                return;
            }
            if (header == null) {
                header = adapter.createViewHolder(parent, ViewType.STICKY_HEADER.ordinal());
            }
            adapter.bindViewHolder(header, headerPosition);
            View headerView = header.itemView;
            headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, parent.getWidth(), headerView.getMeasuredHeight());
            int offset = 0;
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition != RecyclerView.NO_POSITION && adapter.getItemViewType(childPosition)
                        == ViewType.STICKY_HEADER.ordinal() && child.getTop() < headerView.getMeasuredHeight()) {
                    offset = Math.min(0, child.getTop() - headerView.getMeasuredHeight());
                    break;
                }
            }
            canvas.save();
            canvas.translate(0, offset);
            headerView.draw(canvas);
            canvas.restore();
        }
    }
}

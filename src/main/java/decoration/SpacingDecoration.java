/*
 * Adds the spacing above every row of a RecyclerView except the first, so gaps fall only between
 * rows, never above the list.
 */
package decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space between a list's rows, in pixels: 0 until the screen sets it, or a dimension of the resources. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels. The Context constructor ignores its argument and leaves this 0 until it is
     * assigned.
     */
    public int spacing;

    public SpacingDecoration(Context context) {
    }

    public SpacingDecoration(Resources resources, int dimenRes) {
        this.spacing = resources.getDimensionPixelOffset(dimenRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Position 0 gets no top offset. Neither does a view no longer in the adapter, whose
        // position is NO_POSITION (-1).
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing;
        }
    }
}

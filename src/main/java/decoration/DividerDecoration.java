/*
 * Reserves space around each row of a RecyclerView and paints a divider in the band under it.
 * getItemOffsets leaves the spacing above each row and the divider height below it. onDraw then
 * fills that band under each visible child, between the list's left and right padding.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import taxi222.driver.R;

/** A thin line under each row of a list. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private int spacing;

    public DividerDecoration(Context context) {
        paint.setColor(context.getColor(R.color.state_off));
        // The divider is the display density in pixels, rounded down, but never less than 1: a
        // density of 2.75 gives 2 px, and 0.75 gives 1 px.
        height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the state_off colour with the given colour and adds spacing from a dimension
     * resource. spacingRes is unboxed here, so a null would throw.
     */
    public DividerDecoration(Context context, Integer spacingRes, int color) {
        this(context);
        paint.setColor(color);
        spacing = context.getResources().getDimensionPixelSize(spacingRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Spacing is 0 with the one-argument constructor, so only the divider band is reserved.
        outRect.set(0, spacing, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), row.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    row.getBottom() + height, paint);
        }
    }
}

/*
 * Gives every cell of the time grid the same inset on all four sides.
 */
package com.lanviren.taxi.driver.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import taxi222.driver.R;

/** The space between the time grid's cells. */
public class TimeSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public TimeSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.time_grid_spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Half on each side makes neighbours add up to the full gap while edges get half. 16 px
        // gives 8 per side; an odd 15 px rounds down to 7, so cells end up 14 px apart.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}

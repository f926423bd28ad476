/*
 * One method: make a fresh view holder for a cell inside the given parent.
 */
package grid;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Makes the view holder of a grid's cell. */
public interface GridAdapter {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
}

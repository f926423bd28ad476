/*
 * Builds a holder for a row of the given view type, inside the given parent.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Makes the holders of a list's rows. */
public interface ViewHolderFactory {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
}

/*
 * The view type is ignored, so every row gets the same layout and the same holder function.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import recycler.ViewHolderFactory;

/** Rows of one layout: inflates it and makes the row's holder from the inflated view. */
public class RestrictionAdapter implements ViewHolderFactory {
    private final int itemLayout;
    private final Function1<? super View, ? extends RecyclerView.ViewHolder> holder;

    public RestrictionAdapter(int itemLayout, Function1<? super View, ? extends RecyclerView.ViewHolder> holder) {
        this.itemLayout = itemLayout;
        this.holder = holder;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, since the
        // RecyclerView adds the row itself.
        return holder.invoke(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }
}

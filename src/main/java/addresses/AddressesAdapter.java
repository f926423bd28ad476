/*
 * Shows a list owned elsewhere: every count and bind reads it again through the supplier, so the
 * caller changes the list and then calls refresh, or updateItem for one row, to redraw.
 */
package addresses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Supplier;

import dispatch.Order;
import taxi222.driver.R;

/** An order's route, a row per address: its letter (A for the pickup, then B, C... for the drop-offs) and lines. */
public class AddressesAdapter extends RecyclerView.Adapter<AddressesAdapter.AddressHolder> {
    private final Supplier<List<Order.Address>> addresses;

    public AddressesAdapter(Supplier<List<Order.Address>> addresses) {
        this.addresses = addresses;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void updateItem(int position) {
        // Rebinds one row, which also recomputes its letter.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Count and bind both read the current list, so it must not change between them without a
        // refresh.
        return addresses.get().size();
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
        Order.Address address = addresses.get().get(position);
        // The letter follows the row's place, not the address: position 0 gives A, 1 gives B, and
        // 3 gives D.
        holder.letter.setText(String.valueOf((char) ('A' + position)));
        holder.line1.setText(address.line1);
        holder.line2.setText(address.line2);
    }

    /**
     * Looks its three text views up once, when the row is made, so binding only sets text.
     */
    static final class AddressHolder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView line1;
        final TextView line2;

        AddressHolder(View view) {
            super(view);
            letter = view.findViewById(R.id.address_item_letter);
            line1 = view.findViewById(R.id.address_item_line1);
            line2 = view.findViewById(R.id.address_item_line2);
        }
    }
}

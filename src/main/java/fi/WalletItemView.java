/*
 * Builds one wallet card by inflating its layout into itself and then adding a cover strip on top.
 * The setters fill the number and expiry and switch between the default mark and the make-default
 * button. Click wiring forwards each button, and the cover, together with this item, so the
 * receiver knows which card was hit.
 */
package fi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import taxi222.driver.R;

/** A payment card of the wallet: its number, expiry and default mark, its action buttons and its cover strip. */
public class WalletItemView extends FrameLayout {
    private final TextView number;
    private final TextView expiry;
    private final View defaultMark;
    private final View defaultButton;
    private final View removeButton;
    private final CoverButtonView cover;

    public WalletItemView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views land inside this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.wallet_item, this, true);
        number = findViewById(R.id.wallet_item_number);
        expiry = findViewById(R.id.wallet_item_expiry);
        defaultMark = findViewById(R.id.wallet_item_default);
        defaultButton = findViewById(R.id.wallet_item_make_default);
        removeButton = findViewById(R.id.wallet_item_remove);
        // Added after the inflated content, so the FrameLayout draws it above that content, full
        // width and the cover dimension tall at the top edge, where it takes the touches.
        cover = new CoverButtonView(context);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.wallet_item_cover_height)));
    }

    public void setNumber(String text) {
        number.setText(text);
    }

    public void setExpiry(String text) {
        expiry.setText(text);
    }

    /**
     * Exactly one of the two shows: a default card shows its mark and hides the button that would
     * make it default.
     */
    public void setDefault(boolean isDefault) {
        defaultMark.setVisibility(isDefault ? VISIBLE : GONE);
        defaultButton.setVisibility(isDefault ? GONE : VISIBLE);
    }

    /**
     * Replaces any earlier listeners; each lambda keeps the callbacks object for as long as the
     * button lives.
     */
    public void setActionButtonsClickListener(Callbacks callbacks) {
        defaultButton.setOnClickListener(v -> callbacks.onDefaultClick(this));
        removeButton.setOnClickListener(v -> callbacks.onRemoveClick(this));
    }

    public void setOnCoverButtonClickListener(CoverButtonView.Listener listener) {
        cover.setOnClickListener(v -> listener.onCoverButtonClick(this));
    }

    public interface Callbacks {
        default void onDefaultClick(WalletItemView item) {
        }

        default void onRemoveClick(WalletItemView item) {
        }
    }
}

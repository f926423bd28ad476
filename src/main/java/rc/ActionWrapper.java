/*
 * Holds a wallet card's position, item view and action index until a presenter is available, then
 * calls the matching WalletView.Callback method on it. Index 4 binds the item, index 5 is a cover
 * click, and any other index throws.
 */
package rc;

import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

import java.util.function.Consumer;

import ei.WalletView;
import fi.WalletItemView;

/** A wallet card's action handed to the presenter, picked by index. */
public class ActionWrapper implements Consumer<Object> {
    private final int position;
    private final WalletItemView item;
    private final int index;

    public ActionWrapper(int position, WalletItemView item, int index) {
        this.position = position;
        this.item = item;
        this.index = index;
    }

    /**
     * The activity is not kept and the item is null, so an action built here carries only a
     * position.
     */
    public ActionWrapper(DriverWalletActivity<?, ?, ?> activity, int position, int index) {
        this(position, null, index);
    }

    @Override
    public void accept(Object presenter) {
        WalletView.Callback callback = (WalletView.Callback) presenter;
        switch (index) {
            case 4:
                callback.bindItem(position, item);
                break;
            case 5:
                callback.onCoverClick(position);
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

/*
 * A deferred call on the wallet presenter. The action can be built before any presenter is at
 * hand; when it runs, index picks one of four WalletView.Callback methods and position is passed
 * to that method.
 */
package na;

import java.util.function.Consumer;

import ei.WalletView;

/** Something done to the wallet card at a position, handed to the presenter, picked by index. */
public class IndexAction implements Consumer<Object> {
    private final int position;
    private final int index;

    public IndexAction(int position, int index) {
        this.position = position;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        // Running the action on anything that is not a WalletView.Callback throws
        // ClassCastException.
        WalletView.Callback callback = (WalletView.Callback) presenter;
        switch (index) {
            case 3:
                callback.onItemSelected(position);
                break;
            case 4:
                callback.onItemDeselected(position);
                break;
            case 5:
                callback.onDefaultClick(position);
                break;
            case 6:
                callback.onRemoveClick(position);
                break;
            default:
                // An index outside 3 to 6 is accepted at construction and fails only when the
                // action runs.
                throw new IllegalStateException("No action " + index);
        }
    }
}

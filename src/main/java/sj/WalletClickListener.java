/*
 * Serves as both the wallet screen's Runnable and the Consumer it hands over. run gives this
 * object to the activity's dispatch, and accept, called with the presenter, casts it to
 * WalletView.Callback and calls the method the index picks.
 */
package sj;

import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

import java.util.function.Consumer;

import ei.WalletView;

/** The wallet's clicks and its start, handed to the presenter, picked by index. */
public class WalletClickListener implements Runnable, Consumer<Object> {
    private final DriverWalletActivity<?, ?, ?> activity;
    private final int index;

    public WalletClickListener(DriverWalletActivity<?, ?, ?> activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.dispatch(this);
    }

    @Override
    public void accept(Object presenter) {
        WalletView.Callback callback = (WalletView.Callback) presenter;
        // 0 is add, 1 is expired, 2 is loadItems and 3 is card. Any other index throws, so a
        // wrongly built listener fails on its first use.
        switch (index) {
            case 0:
                callback.onAddClick();
                break;
            case 1:
                callback.onExpiredClick();
                break;
            case 2:
                callback.loadItems();
                break;
            case 3:
                callback.onCardClick();
                break;
            default:
                throw new IllegalStateException("No action " + index);
        }
    }
}

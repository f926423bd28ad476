/*
 * Declares the wallet screen's two sides: the view adds, removes and selects card items by
 * position and shows progress, titles, empty text and the expired-cards button, while Callback is
 * the presenter that loads items, binds each WalletItemView and hears selection, clicks, removal,
 * default choice, adding and back.
 */
package ei;

import di.PaymentMethod;
import fi.WalletItemView;
import presenter.Screen;

/** The wallet: the driver's payment methods as a stack of cards, one of them selected. */
public interface WalletView extends Screen {

    void setProgressVisible(boolean visible);

    void setAddButtonVisible(boolean visible);

    void addItem(int position, PaymentMethod.PaymentType type);

    void removeItemAt(int position);

    /**
     * An Integer, so a null position can be passed, unlike the int parameters elsewhere.
     */
    void setSelectedItem(Integer position);

    void setTitle(String title);

    void setExpiredButtonText(String text);

    void setEmptyText(String text);

    void setExpiredButtonVisible(boolean visible);

    void onCoverClicked(int position);

    interface Callback extends Screen.PresenterHolder<WalletView> {
        void loadItems();

        void bindItem(int position, WalletItemView item);

        void onItemSelected(int position);

        void onItemDeselected(int position);

        void onCardClick();

        void onCoverClick(int position);

        void onRemoveClick(int position);

        void onDefaultClick(int position);

        void onAddClick();

        void onExpiredClick();

        void onBack();
    }
}

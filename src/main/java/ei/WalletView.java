package ei;

import di.PaymentMethod;
import fi.WalletItemView;
import presenter.Screen;

/** The wallet: the driver's payment methods as a stack of cards, one of them selected. */
public interface WalletView extends Screen {

    void setProgressVisible(boolean visible);

    void setAddButtonVisible(boolean visible);

    /** Adds a card for the payment method at a position; the presenter binds it right away. */
    void addItem(int position, PaymentMethod.PaymentType type);

    void removeItemAt(int position);

    /** Selects the card at a position; null selects none. */
    void setSelectedItem(Integer position);

    void setTitle(String title);

    void setExpiredButtonText(String text);

    /** Shows a text when there are no cards; null hides it. */
    void setEmptyText(String text);

    void setExpiredButtonVisible(boolean visible);

    void onCoverClicked(int position);

    interface Callback extends Screen.PresenterHolder<WalletView> {
        /** Asks for the payment methods and adds a card for each. */
        void loadItems();

        void bindItem(int position, WalletItemView item);

        void onItemSelected(int position);

        void onItemDeselected(int position);

        /** A tap on a card's face. */
        void onCardClick();

        void onCoverClick(int position);

        void onRemoveClick(int position);

        void onDefaultClick(int position);

        void onAddClick();

        void onExpiredClick();

        void onBack();
    }
}

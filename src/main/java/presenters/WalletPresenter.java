/*
 * Loads the driver's payment methods and mirrors them into the wallet view, one item per method.
 * Listing, removing and setting a default all reply with the full current list, and the shared
 * callback redraws the view from it through show. Between calls the presenter keeps the methods
 * list, the count of items shown and the open card. bindItem reads methods at the same positions
 * that show added.
 */
package presenters;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import application.App;
import di.PaymentMethod;
import dispatch.DispatchClient;
import ei.WalletView;
import fi.WalletItemView;
import taxi222.driver.R;

/**
 * The wallet: the driver's cards from the server as a stack; a card is made the default or removed, its face opens
 * credit info.
 */
public class WalletPresenter extends ScreenPresenter<WalletView> implements WalletView.Callback {
    private List<PaymentMethod> methods = new ArrayList<>();
    /**
     * How many items show has added, so the next redraw removes exactly that many.
     */
    private int shown;
    /**
     * Position of the open card, or null when none. It is boxed so that having no open card
     * differs from position 0.
     */
    private Integer selected;

    public WalletPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(WalletView view) {
        super.attach(view);
        view.setTitle(app.context.getString(R.string.Wallet_Title));
        view.setAddButtonVisible(true);
        view.setExpiredButtonVisible(false);
        loadItems();
    }

    @Override
    public void loadItems() {
        shown = 0;
        view.setProgressVisible(true);
        app.client.paymentMethods(app.session.token, callback());
    }

    @Override
    public void bindItem(int position, WalletItemView item) {
        PaymentMethod method = methods.get(position);
        item.setNumber(app.context.getString(R.string.Wallet_CardNumber, method.lastDigits));
        item.setExpiry(app.context.getString(method.expired ? R.string.Wallet_Expired : R.string.Wallet_Expires,
                method.expiry));
        item.setDefault(method.isDefault);
    }

    @Override
    public void onItemSelected(int position) {
        selected = position;
    }

    @Override
    public void onItemDeselected(int position) {
        // Clears only when the deselected card is the tracked one, so a late deselect of an old
        // card keeps a newer selection. Objects.equals copes with selected being null.
        if (Objects.equals(selected, position)) {
            selected = null;
        }
    }

    @Override
    public void onCardClick() {
        app.childManager.start(DriverCreditInfoActivity.class);
    }

    @Override
    public void onCoverClick(int position) {
        // Toggles the card: with card 2 open, a tap on 2 closes it and a tap on 3 opens 3.
        view.setSelectedItem(Objects.equals(selected, position) ? null : position);
    }

    @Override
    public void onRemoveClick(int position) {
        view.setProgressVisible(true);
        app.client.removePaymentMethod(app.session.token, methods.get(position).id, callback());
    }

    @Override
    public void onDefaultClick(int position) {
        view.setProgressVisible(true);
        app.client.setDefaultPaymentMethod(app.session.token, methods.get(position).id, callback());
    }

    @Override
    public void onAddClick() {
        app.childManager.start(AddCreditCardActivity.class);
    }

    @Override
    public void onExpiredClick() {
        for (PaymentMethod method : methods) {
            if (method.expired) {
                view.setProgressVisible(true);
                app.client.removePaymentMethod(app.session.token, method.id, callback());
            }
        }
    }

    @Override
    public void onBack() {
        view.finish();
    }

    private DispatchClient.Callback<List<PaymentMethod>> callback() {
        return new DispatchClient.Callback<List<PaymentMethod>>() {
            @Override
            public void onResult(List<PaymentMethod> result) {
                if (view != null) {
                    view.setProgressVisible(false);
                    show(result);
                }
            }

            @Override
            public void onError(String message) {
                // showError still runs when the view has gone; only the progress update needs the
                // view.
                if (view != null) {
                    view.setProgressVisible(false);
                }
                showError(message);
            }
        };
    }

    private void show(List<PaymentMethod> result) {
        view.setSelectedItem(null);
        // Removes from the last index down, so each index still exists when it is removed; with
        // shown at 3 it removes 2, 1, then 0.
        while (shown > 0) {
            view.removeItemAt(--shown);
        }
        methods = result;
        int expired = 0;
        for (PaymentMethod method : methods) {
            view.addItem(shown++, method.type);
            expired += method.expired ? 1 : 0;
        }
        // Null hides the empty text. With 2 expired cards the button shows, and its plural is
        // chosen for, and filled with, 2.
        view.setEmptyText(methods.isEmpty() ? app.context.getString(R.string.Wallet_Empty) : null);
        view.setExpiredButtonVisible(expired > 0);
        view.setExpiredButtonText(app.context.getResources().getQuantityString(R.plurals.Wallet_RemoveExpired,
                expired, expired));
    }
}

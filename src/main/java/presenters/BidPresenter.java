/*
 * Prices one offered order. Attach wires the Done button and the amount input, then asks the
 * server for the offer to learn its currency and cost, and Done sends the typed amount as a bid in
 * cents. Done stays disabled until the offer has arrived, no bid is pending and the amount is
 * positive. A failed offer load or a sent bid ends the screen with a toast, while a failed bid
 * re-enables Done.
 */
package presenters;

import android.widget.Toast;

import java.math.BigDecimal;

import amount.AmountScreen;
import application.App;
import dispatch.DispatchClient;
import dispatch.Offer;
import taxi222.driver.R;

/** The driver's own price for an offered order, in the order's currency: Done sends it to the server as a bid. */
public class BidPresenter extends ScreenPresenter<AmountScreen> {
    private final String orderId;
    private Offer offer;
    private boolean sending;

    public BidPresenter(App app, String orderId) {
        super(app);
        this.orderId = orderId;
    }

    @Override
    public void attach(AmountScreen view) {
        super.attach(view);
        view.getTitleView().setValue(app.context.getString(R.string.Bid_Title));
        view.getDoneButton().setOnClick(this::onDone);
        view.getAmountWatcher().setOnClick(this::show);
        app.client.offer(app.session.token, orderId, new DispatchClient.Callback<Offer>() {
            @Override
            public void onResult(Offer result) {
                offer = result;
                if (BidPresenter.this.view != null) {
                    BidPresenter.this.view.getCurrencyView().setValue(result.order.currency);
                    BidPresenter.this.view.getAmountInput().setHint(
                            new BigDecimal(result.order.cost).movePointLeft(2).toPlainString());
                }
                show();
            }

            @Override
            public void onError(String message) {
                leave(message);
            }
        });
        show();
    }

    private long cents() {
        BigDecimal amount = view.getAmountInput().getAmount();
        // An empty input counts as 0, which keeps Done disabled; 12.50 becomes 1250, and longValue
        // drops digits past the second decimal, so 12.345 gives 1234.
        return amount == null ? 0 : amount.movePointRight(2).longValue();
    }

    private void show() {
        if (view != null) {
            view.getDoneButton().setEnabled(offer != null && !sending && cents() > 0);
        }
    }

    private void onDone() {
        // Set before the request so Done is disabled and a second tap cannot send another bid
        // while this one is pending.
        sending = true;
        show();
        app.client.bid(app.session.token, orderId, cents(), new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                leave(app.context.getString(R.string.Offer_BidSent));
            }

            @Override
            public void onError(String message) {
                sending = false;
                show();
                showError(message);
            }
        });
    }

    private void leave(String message) {
        Toast.makeText(app.context, message, Toast.LENGTH_LONG).show();
        // Marks the screen done before closing, both after a sent bid and when the offer could not
        // be loaded.
        completed = true;
        if (view != null) {
            view.finish();
        }
    }
}

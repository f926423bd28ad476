/*
 * Loads the driver's transactions from the server and draws them as one list with a sticky header
 * for each day. rows walks the list in the order received and starts a new header whenever the
 * formatted day changes, so grouping relies on transactions of one day arriving next to each
 * other. bind turns a transaction's kind into an operation label, a status colour and a signed
 * amount. The progress bar shows from attach until the request ends either way.
 */
package presenters;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import application.App;
import contract.StatusComponent;
import dispatch.DispatchClient;
import dispatch.Transaction;
import list.ListData;
import presenter.Screen;
import taxi222.driver.R;
import transaction.DriverTransactionHistoryView;
import transaction.DriverTransactionHistoryView.StickyHeaderContract;
import transaction.DriverTransactionHistoryView.TransactionItemContract;
import transaction.DriverTransactionHistoryView.ViewType;

/** Transaction history: the driver's transactions from the server, newest first, under a header for each day. */
public class TransactionHistoryPresenter extends ScreenPresenter<DriverTransactionHistoryView>
        implements Screen.PresenterHolder<DriverTransactionHistoryView> {

    public TransactionHistoryPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(DriverTransactionHistoryView view) {
        super.attach(view);
        view.getProgressBar().setVisible(true);
        app.client.transactions(app.session.token, new DispatchClient.Callback<List<Transaction>>() {
            @Override
            public void onResult(List<Transaction> transactions) {
                if (view != null) {
                    view.getProgressBar().setVisible(false);
                    view.getTransactionList().setData(rows(transactions));
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.getProgressBar().setVisible(false);
                }
                // The error is reported even when the view is gone, using ScreenPresenter's
                // showError.
                showError(message);
            }
        });
    }

    /**
     * Example: three transactions dated Monday, Monday and Sunday give header Monday, item 0, item
     * 1, header Sunday, item 2. A day that appears again after another day gets a second header.
     */
    private ListData<StickyHeaderContract, TransactionItemContract, ViewType> rows(List<Transaction> transactions) {
        DateFormat days = DateFormat.getDateInstance(DateFormat.FULL);
        DateFormat times = DateFormat.getTimeInstance(DateFormat.SHORT);
        ListData<StickyHeaderContract, TransactionItemContract, ViewType> rows = new ListData<>();
        // Null before the first row, so the first transaction always opens a header.
        String shownDay = null;
        for (int i = 0; i < transactions.size(); i++) {
            Transaction transaction = transactions.get(i);
            String day = days.format(new Date(transaction.time));
            if (!day.equals(shownDay)) {
                shownDay = day;
                // The header shows the currency of the first transaction of that day only.
                rows.header(ViewType.STICKY_HEADER, header -> {
                    // The lambda captures this iteration's day and transaction, so each header
                    // binds its own values whenever it is drawn.
                    header.getMonthView().setValue(day);
                    header.getCurrencyView().setValue(transaction.currency);
                });
            }
            String time = times.format(new Date(transaction.time));
            // The key is the row's index in the received list, so it is unique within one load.
            rows.item(ViewType.TRANSACTION, String.valueOf(i), item -> bind(item, transaction, time));
        }
        return rows;
    }

    private void bind(TransactionItemContract item, Transaction transaction, String time) {
        String amount = Money.format(transaction.amount);
        int operation;
        StatusComponent.Status status;
        // TOP_UP and RECEIVED are credits with a plus sign, SENT is a debit with a minus sign; any
        // other kind is shown as failed with no sign.
        switch (transaction.kind) {
            case TOP_UP:
                operation = R.string.Transactions_TopUp;
                status = StatusComponent.Status.ACCENT;
                amount = "+" + amount;
                break;
            case RECEIVED:
                operation = R.string.Transactions_Received;
                status = StatusComponent.Status.ACCENT;
                amount = "+" + amount;
                break;
            case SENT:
                operation = R.string.Transactions_Sent;
                status = StatusComponent.Status.NORMAL;
                // U+2212 is the typographic minus sign, not a hyphen.
                amount = "\u2212" + amount;
                break;
            default:
                operation = R.string.Transactions_Failed;
                status = StatusComponent.Status.ERROR;
                break;
        }
        item.getTitleView().setValue(transaction.counterpart);
        item.getDateView().setValue(time);
        item.getOperationView().setValue(app.context.getString(operation));
        item.getOperationView().setStatus(status);
        item.getAmountView().setValue(amount);
        item.getAmountView().setStatus(status);
        item.getCommentView().setValue(transaction.comment);
        // comment is expected to be non-null here; an empty comment hides the row's comment line.
        item.getCommentView().setVisible(!transaction.comment.isEmpty());
    }
}

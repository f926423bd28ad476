/*
 * Contract for the transaction history: one list with two kinds of row, told apart by ViewType. A
 * sticky header shows the month and currency. A transaction row shows title, date and comment,
 * with the operation and amount as status components.
 */
package transaction;

import contract.HeaderContract;
import contract.StatusComponent;
import contract.TextContract;
import contract.TransactionListProvider;
import list.ListData;
import presenter.Screen;

/** The driver's transactions in one list, by day under sticky headers. */
public interface DriverTransactionHistoryView extends Screen {

    TransactionListProvider<ListData<StickyHeaderContract, TransactionItemContract, ViewType>> getTransactionList();

    HeaderContract getProgressBar();

    enum ViewType { STICKY_HEADER, TRANSACTION }

    interface TransactionItemContract {
        TextContract getTitleView();

        TextContract getDateView();

        StatusComponent getOperationView();

        StatusComponent getAmountView();

        TextContract getCommentView();
    }

    interface StickyHeaderContract {
        TextContract getMonthView();

        TextContract getCurrencyView();
    }
}

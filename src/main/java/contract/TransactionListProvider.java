package contract;

import java.util.List;

import transaction.DriverTransactionHistoryView;

/** The transaction history list: its rows, each a sticky header or a transaction. */
public interface TransactionListProvider {

    void setRows(List<Row> rows);

    /** A row of the list: its type, and how it fills the row's view (the contract of that type). */
    interface Row {
        DriverTransactionHistoryView.ViewType type();

        void bind(Object view);
    }
}

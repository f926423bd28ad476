/*
 * Exposes the recent-jobs screen's empty text, list and progress indicator to a presenter, and
 * describes the rows of its list.
 */
package recentjobs;

import contract.HeaderContract;
import contract.TextContract;
import contract.TransactionListProvider;
import presenter.Screen;

/** The driver's recent jobs: finished and cancelled orders by day. */
public interface RecentJobsModel extends Screen {

    /**
     * Tells apart the day header rows, filled through HeaderHolder, from the order rows, filled
     * through ItemHolder.
     */
    enum RecentJobsViewType { HEADER, ITEM }

    TextContract getNoOrdersText();

    TransactionListProvider getRecyclerView();

    HeaderContract getProgressBar();

    interface HeaderHolder {
        TextContract getHeaderText();
    }

    /**
     * One order row: start time, two-line pickup and first drop-off, drop-off count and container,
     * cost, distance with duration, and status.
     */
    interface ItemHolder {
        TextContract getStartTime();

        TextContract getPickupLine1();

        TextContract getPickupLine2();

        TextContract getDropOffsCount();

        HeaderContract getDropOffContainer();

        TextContract getDropOffLine1();

        TextContract getDropOffLine2();

        TextContract getCost();

        TextContract getDistanceDuration();

        TextContract status();
    }
}

/*
 * Exposes the toolbar progress, the header toggle, the day tabs, an empty text and a list. The
 * list's data holds Header and Job rows, which TabType tells apart.
 */
package scheduledjobs;

import contract.ButtonContract;
import contract.StatusComponent;
import contract.TextContract;
import contract.ToggleContract;
import contract.TransactionListProvider;
import contract.VisibilityContract;
import list.ListData;
import presenter.Screen;
import widget.TabsWidget;

/** The scheduled jobs: tabs of jobs by day, each job a card that can be accepted, and the offline switch. */
public interface ScheduledJobsView extends Screen {

    enum TabType { HEADER, JOB }

    VisibilityContract toolbarProgress();

    ToggleContract headerPresenter();

    TabsWidget tabs();

    TextContract<String> emptyText();

    TransactionListProvider<ListData<Header, Job, TabType>> recyclerView();

    interface Header {
        TextContract<String> title();
    }

    /**
     * One job card: status toggle, time left, time, two-line pickup and first drop-off, drop-off
     * count with its container's visibility, the accept button and a progress indicator.
     */
    interface Job {
        ToggleContract status();

        TextContract<String> timeLeft();

        StatusComponent time();

        TextContract<String> pickupLine1();

        TextContract<String> pickupLine2();

        TextContract<String> dropoffsCount();

        VisibilityContract dropOffContainer();

        TextContract<String> dropOffLine1();

        TextContract<String> dropOffLine2();

        ButtonContract acceptButton();

        VisibilityContract progress();
    }
}

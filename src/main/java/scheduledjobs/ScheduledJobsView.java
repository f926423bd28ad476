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

    /** The list's row types. */
    enum TabType { HEADER, JOB }

    VisibilityContract toolbarProgress();

    /** Whether the driver takes scheduled jobs while offline. */
    ToggleContract headerPresenter();

    TabsWidget tabs();

    TextContract emptyText();

    TransactionListProvider<ListData<Header, Job, TabType>> recyclerView();

    interface Header {
        TextContract title();
    }

    interface Job {
        /** Checked while the job is open to take, unchecked once it is the driver's. */
        ToggleContract status();

        TextContract timeLeft();

        StatusComponent time();

        TextContract pickupLine1();

        TextContract pickupLine2();

        TextContract dropoffsCount();

        VisibilityContract dropOffContainer();

        TextContract dropOffLine1();

        TextContract dropOffLine2();

        ButtonContract acceptButton();

        VisibilityContract progress();
    }
}

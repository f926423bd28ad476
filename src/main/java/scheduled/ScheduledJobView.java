/*
 * Exposes to a presenter every control of a scheduled job's page: visibility of the passenger
 * block and of progress, the passenger photo, the action buttons, and the texts for cost, toolbar,
 * passenger, channel, message, date and local time hint, plus the timeline.
 */
package scheduled;

import java.util.function.Consumer;

import addresses.RouteSource;
import contract.AvatarContract;
import contract.ButtonContract;
import contract.TextContract;
import contract.TimeLineContract;
import contract.VisibilityContract;
import maps.MapController;
import presenter.Screen;

/** A scheduled job's page: its route, passenger, time and cost; accept, start, give back, see later. */
public interface ScheduledJobView extends Screen {

    VisibilityContract getPassengerInfoContainer();

    VisibilityContract getProgressBar();

    AvatarContract getPassengerPhoto();

    ButtonContract getMessageButton();

    ButtonContract getSeeLaterButton();

    ButtonContract getToolbarButtonRight();

    ButtonContract getCancelButton();

    ButtonContract getAcceptButton();

    ButtonContract getCallButton();

    ButtonContract getStartButton();

    TextContract getCostType();

    TextContract getToolbarTitle();

    TextContract getPassengerName();

    TextContract getCost();

    TextContract getChannelInfo();

    TextContract getMessageText();

    TextContract getDate();

    TextContract getLocalTimeHint();

    TimeLineContract getTimeLine();

    void updateAddresses();

    void showMessage(String message);

    /**
     * The map controller is handed over through this callback rather than returned.
     */
    void setMapCallback(Consumer<MapController> callback);

    /**
     * The page's presenter is also its route source, and it hears touches through onTouch.
     */
    interface Callback extends Screen.PresenterHolder<ScheduledJobView>, RouteSource {
        void onTouch();
    }
}

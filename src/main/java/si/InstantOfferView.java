/*
 * Contract the offer screen exposes to its presenter. Getters hand out the widgets for the header,
 * channel, time line, cost and the bid and accept buttons, while the addresses and the map are
 * reached through refreshAddresses and withMap.
 */
package si;

import java.util.function.Consumer;

import addresses.RouteSource;
import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;
import contract.TimeLineContract;
import maps.MapController;
import presenter.Screen;

/** An order offered to the driver: its route, cost and channel, the time left to take it, accept or bid. */
public interface InstantOfferView extends Screen {
    void refreshAddresses();

    HeaderContract getProgressBar();

    ButtonContract getToolbarRightButton();

    TextContract getChannelName();

    TimeLineContract getTimeLine();

    TextContract getOutsideRadiusText();

    ButtonContract getBidButton();

    ButtonContract getAcceptButton();

    TextContract getMessageText();

    TextContract getCost();

    TextContract getCostType();

    ButtonContract getEstimationTime();

    /**
     * The map controller is handed to the callback rather than returned, so the caller works with
     * it only when the view supplies it.
     */
    void withMap(Consumer<MapController> callback);

    interface Presenter extends RouteSource {
        void onTouch();
    }
}

/*
 * Lists what the main screen offers its presenters: the model, toggles for status and map layers,
 * and access to the map through a callback. It also offers presenter creation and contracts for
 * the toolbar, cooldown, totals, scheduled orders, channels, working radius, map buttons, SOS and
 * back-to-trip. Messages and a refresh complete the list. Presenters such as MapPresenter read
 * these contracts and set listeners on them.
 */
package mainhost;

import java.util.function.Consumer;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.ImageButtonContract;
import contract.SheetContract;
import contract.TextContract;
import contract.ToggleContract;
import drivermodel.DriverMainModel;
import maps.MapController;
import presentation.Presenter;
import presenter.Screen;

/** The main screen as its presenter sees it: the status, the map and its buttons, the sheets and the menu. */
public interface MainHost extends Screen {

    DriverMainModel getModel();

    ToggleContract getStatusSwitch();

    ToggleContract getDriversButton();

    ToggleContract getHeatmapButton();

    ToggleContract getFutureOrdersButton();

    ToggleContract getTrafficButton();

    /**
     * The map arrives later through the callback rather than as a return value, so the callback
     * may run after the presenter has stopped. MapPresenter checks its started flag for this
     * reason.
     */
    void getMapAsync(Consumer<MapController> callback);

    Presenter createPresenter();

    /**
     * The toolbar progress and the cooldown use HeaderContract, the contract LoadingIndicator
     * fills with a dialog: text, enabled state and visibility.
     */
    HeaderContract getToolbarProgress();

    TextContract getToolbarTitle();

    HeaderContract getCooldown();

    TextContract getCooldownTitle();

    TextContract getCooldownTime();

    SheetContract getTotalInfo();

    TextContract getTotalDuration();

    TextContract getTotalRides();

    TextContract getTotalDistance();

    TextContract getTotalEarned();

    SheetContract getScheduledSheet();

    TextContract getScheduledNew();

    SheetContract getChannels();

    TextContract getChannelsCount();

    TextContract getChannelsList();

    SheetContract getWorkingRadiusButton();

    ButtonContract getWorkingRadiusHint();

    SheetContract getWorkingRadiusControls();

    TextContract getWorkingRadiusText();

    ImageButtonContract getWorkingRadiusPlusButton();

    ImageButtonContract getWorkingRadiusMinusButton();

    SheetContract getMapButtons();

    ButtonContract getSosButton();

    ButtonContract getBackToTripButton();

    void showMessage(String message);

    void refresh();
}

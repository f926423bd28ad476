/*
 * Hands a presenter a text or avatar contract for each detail of a past order, and the list of its
 * fees, in which each row pairs a fee view with its data.
 */
package recentorder;

import java.util.function.Consumer;

import addresses.RouteSource;
import contract.AvatarContract;
import contract.ListContract;
import contract.TextContract;
import data.RestrictionData;
import fees.FeeRowView;
import maps.MapController;
import model.ListItem;
import presenter.Screen;

/** A past order's page: its route, passenger, date, payment and money, channel, distance and duration. */
public interface RecentOrderView extends Screen {

    AvatarContract getPassengerAvatar();

    TextContract getPaymentStatus();

    TextContract getTotalCost();

    TextContract getTips();

    TextContract getExtras();

    TextContract getCancellationFee();

    TextContract getDistanceDuration();

    TextContract getPassengerName();

    TextContract getChannelName();

    TextContract getDate();

    /**
     * The map controller is handed over through this callback rather than returned.
     */
    void addMapListener(Consumer<MapController> callback);

    ListContract<ListItem<FeeRowView, RestrictionData>> getFeesList();

    /**
     * The page's presenter also serves as its route source.
     */
    interface Callback extends Screen.PresenterHolder<RecentOrderView>, RouteSource {
    }
}

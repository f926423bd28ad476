package ui;

import androidx.core.util.Pair;

import java.util.List;
import java.util.function.Consumer;

import contract.AvatarContract;
import contract.ButtonContract;
import contract.HeaderContract;
import contract.StatusComponent;
import contract.TextContract;
import contract.ToggleContract;
import dispatch.Order;
import geo.MapPoint;
import presentation.Presenter;
import presenter.Screen;

/** The trip screen: the passenger, the route, the trip's state and the swipe that moves it on, the taximeter. */
public interface DriverOnTheWayContract extends Screen {
    void insertAddresses(List<Pair<Integer, Integer>> ranges);

    void removeAddresses(List<Pair<Integer, Integer>> ranges);

    void refreshAddresses();

    void updateAddressItem(int position);

    void showToast(String text);

    void showAlert(String text);

    Router createRouter();

    Presenter getMapPresenter();

    void observeMap(Consumer<MapPoint> observer);

    HeaderContract getPassengerInfoContainer();

    HeaderContract getPinView();

    HeaderContract getTaximeterContainer();

    HeaderContract getMessageContainer();

    HeaderContract getToolbarProgressBar();

    HeaderContract getMessageDotView();

    ToggleContract getTrafficButton();

    ToggleContract getSwipeToggle();

    TextContract getPickupTimeContainer();

    TextContract getDistanceView();

    TextContract getStatusText();

    TextContract getWarningText();

    TextContract getTitleView();

    TextContract getPassengerNameView();

    TextContract getPassengerMessageView();

    TextContract getMessageTextView();

    AvatarContract getPassengerInfoPhotoView();

    AvatarContract getPassengerPhotoView();

    ButtonContract getNavigateButton();

    ButtonContract getMessageButton();

    ButtonContract getSosButton();

    ButtonContract getRightButtonText();

    ButtonContract getCancelButton();

    ButtonContract getSwipeButton();

    ButtonContract getAddressContainer();

    ButtonContract getCallButton();

    StatusComponent getTimeView();

    StatusComponent getMoneyView();

    interface Router {
        void openMainScreen();

        void call(String phone);

        void openChat();

        void navigate(Order.Address address);
    }
}

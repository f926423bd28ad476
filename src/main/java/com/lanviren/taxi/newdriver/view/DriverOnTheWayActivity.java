/*
 * Runs the driver-on-the-way screen. onCreate inflates the layout and wraps each view in a binding
 * object, and the getters hand those bindings out as contract types, so code using
 * DriverOnTheWayContract can set text, visibility, avatars and toggles without touching views. The
 * started flag is true between onStart and onStop, and the card bindings pass it to
 * animateVisibility. One main-looper Handler runs the repeating zoom tasks and the delayed hide of
 * the navigate label. Address list changes arrive as (start, count) pairs and go to the adapter as
 * range notifications.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionRunnable;

import addresses.AddressesAdapter;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.ProgressBarHolder;
import binding.RepeatingButtonBinding;
import binding.TextBinding;
import binding.ToggleBinding;

import callback.AddressCallback;
import callback.SlidersCallback;

import clicks.ClickAdapter;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.AvatarContract;
import contract.StatusComponent;
import contract.TextContract;
import contract.ToggleContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import layout.LayoutHelper;

import holder.AvatarHolder;

import driverviews.MapPresenterImpl;
import geo.MapPoint;

import helper.ActivityHelper;

import java.util.function.Consumer;

import java.util.Collections;
import java.util.List;

import listeners.CardsLayoutListener;
import listeners.ZoomListener;

import maps.MapController;

import presentation.Presenter;

import routing.RouterImpl;

import sorting.Comparators;

import taxi222.driver.R;

import tasks.HideNavigateRunnable;

import ui.DriverOnTheWayContract;

import androidx.core.util.Pair;

import viewutil.AnimationEndListener;
import viewutil.ViewAction;
import visibility.VisibilityUtils;

public class DriverOnTheWayActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Object> implements DriverOnTheWayContract {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the expand_animation_duration integer resource in onCreate and passed to every
     * animateVisibility call made by the card bindings.
     */
    public int expandAnimationDuration;
    /**
     * Set after super.onStart and cleared after super.onStop, so bindings that read it during the
     * base class's onStart still see false.
     */
    public boolean started;
    /**
     * Holds the same object as fragment. The zoom tasks and observeMap dereference it, so they
     * need onCreate to have completed.
     */
    public DriverMapFragment mapFragment;
    public TextBinding titleText;
    public ButtonBinding rightButtonText;
    /**
     * Wraps an ImageView that is built in code rather than taken from the layout, and is exposed
     * through getPinView.
     */
    public ProgressBarHolder unreadDot;
    public ProgressBarHolder toolbarProgressBar;
    public ButtonBinding addressContainer;
    public PickupTimeView pickupTimeContainer;
    public ButtonBinding cancelButton;
    public TextBinding statusText;
    public ProgressBarHolder messageContainer;
    public AvatarHolder passengerPhoto;
    public TextBinding messageText;
    public ProgressBarHolder passengerInfoContainer;
    public TextBinding passengerName;
    public AvatarHolder passengerInfoPhoto;
    public CallButton callButton;
    public MessageButton messageButton;
    public ProgressBarHolder messageDot;
    public TextBinding passengerMessage;
    public ProgressBarHolder taximeterContainer;
    public TextBinding distanceText;
    public TimeTextView timeText;
    public MoneyView moneyView;
    public TextBinding warningText;
    public ButtonBinding<View> navigateButton;
    public ToggleBinding<View> trafficButton;
    public AcceptSlideButton swipeButton;
    public SwipeButtonColor swipeColorView;
    public ButtonBinding sosButton;
    public AddressesAdapter addressAdapter;
    /**
     * Created on the main looper in onCreate. It stays null if onCreate returns early, and onStop
     * checks for that.
     */
    public Handler handler;
    public Fragment fragment;
    /**
     * Posted 5800 ms after the navigate button is shown. Every setVisible call removes it before
     * anything is reposted, so at most one hide from setVisible is pending at a time.
     */
    public HideNavigateRunnable hideNavigateTask;
    // Zooms the map in and repeats every 250 ms while scheduled
    public final Runnable zoomInTask = new Runnable() {
        @Override
        public final void run() {
            MapController map = DriverOnTheWayActivity.this.mapFragment.map;
            // When the controller is null the zoom step is skipped, but the task still reposts
            // itself below.
            if (map != null) {
                map.zoomIn();
            }
            // Reposting with a 250 ms delay turns a single post into a loop that runs until the
            // task is removed from handler.
            DriverOnTheWayActivity.this.handler.postDelayed(this, 250L);
        }
    };
    // Zooms the map out and repeats every 250 ms while scheduled
    public final Runnable zoomOutTask = new Runnable() {
        @Override
        public final void run() {
            // Same null check and repost loop as zoomInTask, only zooming out.
            MapController map = DriverOnTheWayActivity.this.mapFragment.map;
            if (map != null) {
                map.zoomOut();
            }
            DriverOnTheWayActivity.this.handler.postDelayed(this, 250L);
        }
    };

    /**
     * Collections.sort reorders the caller's list in place, so an unmodifiable list can throw, and
     * an empty list sends no notification. The sort decides the order of the notifications, which
     * matters because each inserted range shifts the later positions for RecyclerView: inserting 2
     * items at 0 moves an item at position 3 to 5. A null first or second throws
     * NullPointerException when it is unboxed.
     */
    @Override
    public final void insertAddresses(List<Pair<Integer, Integer>> list) {
        Collections.sort(list, Comparators.INSERT_ORDER);
        for (Pair<Integer, Integer> pair : list) {
            int start = pair.first;
            int count = pair.second;
            this.addressAdapter.notifyItemRangeInserted(start, count);
        }
    }

    /**
     * Mirrors insertAddresses with REMOVE_ORDER and notifyItemRangeRemoved. Here each removal
     * shifts the later positions down: removing 2 items at position 1 moves an item at 4 to 2.
     */
    @Override
    public final void removeAddresses(List<Pair<Integer, Integer>> list) {
        Collections.sort(list, Comparators.REMOVE_ORDER);
        for (Pair<Integer, Integer> pair : list) {
            int start = pair.first;
            int count = pair.second;
            this.addressAdapter.notifyItemRangeRemoved(start, count);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If finish() has already been called, the method returns here and every binding field
        // stays null. The getters then return null, and onStop skips its handler cleanup.
        if (isFinishing()) {
            return;
        }
        LayoutHelper.setContentLayout(this, R.layout.driver_on_the_way);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title and the right button are looked up inside the toolbar, not in the whole
        // layout.
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView rightButtonView = (TextView) toolbar.findViewById(R.id.toolbar_button_right);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white));
        handler = new Handler(Looper.getMainLooper());
        addressAdapter = new AddressesAdapter(new AddressCallback(this, 1));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.driver_on_the_way_addresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // insertAddresses, removeAddresses, refreshAddresses and updateAddressItem all act on this
        // adapter, so the list shows their changes.
        recyclerView.setAdapter(addressAdapter);
        titleText = new TextBinding<>(titleView);
        rightButtonText = new ButtonBinding<>(rightButtonView);
        // Converts dp to pixels. With density 2.0 the dot is 24 px square, with a 32 px top margin
        // and a 16 px right margin. The int cast truncates, so density 1.5 gives 18, 24 and 12.
        float density = getResources().getDisplayMetrics().density;
        int dotSize = (int) (12.0f * density);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(0, (int) (16.0f * density), (int) (density * 8.0f), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_message_unread_dot);
        imageView.setLayoutParams(layoutParams);
        ((RelativeLayout) toolbar.getParent()).addView(imageView);
        unreadDot = new ProgressBarHolder<>(imageView);
        toolbarProgressBar = new ProgressBarHolder<>(this, R.id.toolbarProgressBar);
        // The cast fails if map_fragment holds a different Fragment type. A missing fragment
        // leaves null here, and the next line then throws NullPointerException.
        mapFragment = (DriverMapFragment) (fragment = getSupportFragmentManager().findFragmentById(R.id.map_fragment));
        ImageView myLocationView = (ImageView) findViewById(R.id.driver_on_the_way_my_location);
        mapFragment.setMyLocationButton(myLocationView);
        expandAnimationDuration = getResources().getInteger(R.integer.expand_animation_duration);
        findViewById(R.id.driver_on_the_way_cards_container)
                .addOnLayoutChangeListener(new CardsLayoutListener(this, 0));
        // This override replaces setVisible entirely and does not call super, so only
        // animateVisibility, given started and expandAnimationDuration, shows or hides this
        // container.
        addressContainer = new ButtonBinding(this, R.id.driver_on_the_way_address_container) {
            @Override
            public final void setVisible(boolean visible) {
                DriverOnTheWayActivity activity = DriverOnTheWayActivity.this;
                VisibilityUtils.animateVisibility(this.view, visible, activity.started, activity.expandAnimationDuration);
            }
        };
        View pickupTimeContainerView = findViewById(R.id.driver_on_the_way_pickup_time_container);
        pickupTimeContainer = new PickupTimeView(this, pickupTimeContainerView);
        TextView cancelButtonText = (TextView) findViewById(R.id.driver_on_the_way_cancel_button_text);
        // setValue writes to cancelButtonText rather than the bound view, and setVisible animates
        // the same way as addressContainer.
        cancelButton = new ButtonBinding(this, R.id.driver_on_the_way_cancel_button) {
            @Override
            public final void setValue(String text) {
                cancelButtonText.setText(text);
            }

            @Override
            public final void setVisible(boolean visible) {
                DriverOnTheWayActivity activity = DriverOnTheWayActivity.this;
                VisibilityUtils.animateVisibility(this.view, visible, activity.started, activity.expandAnimationDuration);
            }
        };
        View statusContainer = findViewById(R.id.driver_on_the_way_status_container);
        // Calls super so the text view itself changes, then animates statusContainer, which is a
        // separate view, so both change together.
        statusText = new TextBinding(this, R.id.driver_on_the_way_status_text) {
            @Override
            public final void setVisible(boolean visible) {
                super.setVisible(visible);
                DriverOnTheWayActivity activity = DriverOnTheWayActivity.this;
                VisibilityUtils.animateVisibility(statusContainer, visible, activity.started, activity.expandAnimationDuration);
            }
        };
        // Same override as addressContainer, with no super call. passengerInfoContainer and
        // taximeterContainer below repeat it.
        messageContainer = new ProgressBarHolder(this, R.id.driver_on_the_way_message_container) {
            @Override
            public final void setVisible(boolean visible) {
                DriverOnTheWayActivity activity = DriverOnTheWayActivity.this;
                VisibilityUtils.animateVisibility(this.view, visible, activity.started, activity.expandAnimationDuration);
            }
        };
        UserAvatarView passengerPhotoView = (UserAvatarView) findViewById(R.id.driver_on_the_way_passenger_photo);
        passengerPhoto = new AvatarHolder(passengerPhotoView);
        messageText = new TextBinding<>(this, R.id.driver_on_the_way_message_text);
        passengerInfoContainer = new ProgressBarHolder(this, R.id.driver_on_the_way_passenger_info_container) {
            @Override
            public final void setVisible(boolean visible) {
                DriverOnTheWayActivity activity = DriverOnTheWayActivity.this;
                VisibilityUtils.animateVisibility(this.view, visible, activity.started, activity.expandAnimationDuration);
            }
        };
        passengerName = new TextBinding<>(this, R.id.driver_on_the_way_passenger_name);
        UserAvatarView passengerInfoPhotoView = (UserAvatarView) findViewById(R.id.driver_on_the_way_passenger_info_photo);
        // A second avatar binding, for the photo on the info card. getPassengerInfoPhotoView
        // returns it separately from passengerPhoto.
        passengerInfoPhoto = new AvatarHolder(passengerInfoPhotoView);
        TextView callButtonText = (TextView) findViewById(R.id.driver_on_the_way_call_button_text);
        // The label found above is where CallButton.setValue writes. MessageButton below works the
        // same way with its own label.
        callButton = new CallButton(this, callButtonText);
        TextView messageButtonText = (TextView) findViewById(R.id.driver_on_the_way_message_button_text);
        messageButton = new MessageButton(this, messageButtonText);
        messageDot = new ProgressBarHolder<>(this, R.id.driver_on_the_way_message_dot);
        passengerMessage = new TextBinding<>(this, R.id.driver_on_the_way_passenger_message);
        taximeterContainer = new ProgressBarHolder(this, R.id.driver_on_the_way_taximeter_container) {
            @Override
            public final void setVisible(boolean visible) {
                DriverOnTheWayActivity activity = DriverOnTheWayActivity.this;
                VisibilityUtils.animateVisibility(this.view, visible, activity.started, activity.expandAnimationDuration);
            }
        };
        distanceText = new TextBinding<>(this, R.id.driver_on_the_way_distance);
        timeText = new TimeTextView(this);
        View moneyContainer = findViewById(R.id.driver_on_the_way_money_container);
        // The container is passed so that MoneyView.setVisible toggles the container instead of
        // the money text.
        moneyView = new MoneyView(this, moneyContainer);
        warningText = new TextBinding<>(this, R.id.driver_on_the_way_warning_text);
        View navigateButtonView = findViewById(R.id.driver_on_the_way_navigate_button);
        View navigateButtonText = findViewById(R.id.driver_on_the_way_navigate_button_text);
        navigateButton = new ButtonBinding<View>(this, R.id.driver_on_the_way_navigate_button) {
            @Override
            public final void setVisible(boolean visible) {
                super.setVisible(visible);
                DriverOnTheWayActivity activity = DriverOnTheWayActivity.this;
                // Cancels any pending hide and any running label animation first, so repeated
                // calls never leave an earlier timer or animation running.
                activity.handler.removeCallbacks(activity.hideNavigateTask);
                navigateButtonText.clearAnimation();
                if (visible) {
                    // Scales X from 0 to 1 and keeps Y at 1, pivoting on the label's right edge
                    // and vertical centre. The label therefore grows
                    // leftwards.
                    Animation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // Keeps the final full-width scale after the 800 ms animation ends.
                    animation.setFillAfter(true);
                    animation.setDuration(800L);
                    animation.setAnimationListener(new AnimationEndListener(new ViewAction(navigateButtonText, 2)));
                    navigateButtonText.startAnimation(animation);
                    // 5800 ms from the start, which is 5000 ms after the 800 ms scale-in finishes.
                    activity.handler.postDelayed(activity.hideNavigateTask, 5800L);
                } else {
                    // Hiding removes the label at once, with no animation.
                    navigateButtonText.setVisibility(View.GONE);
                }
            }
        };
        // Created after navigateButton. setVisible reads this field each time it is called, so
        // calls made after onCreate use this task.
        hideNavigateTask = new HideNavigateRunnable(navigateButtonText, navigateButtonView, 18);
        trafficButton = new ToggleBinding<View>(this, R.id.driver_on_the_way_traffic) {
            @Override
            public final void setOnToggleListener(Consumer<Boolean> consumer) {
                // Stores the consumer in the inherited callback field, then sets the click
                // listener on the traffic view, looked up again by id.
                this.callback = consumer;
                DriverOnTheWayActivity.this.findViewById(R.id.driver_on_the_way_traffic)
                        .setOnClickListener(new ClickAdapter(new ActionRunnable(this, 23)));
            }

            @Override
            public final void updateView() {
                ((ImageView) boundView).setImageResource(this.checked ? R.drawable.ic_traffic_on : R.drawable.ic_traffic_off);
            }
        };
        // Each zoom button gets the matching zoom task as its repeatAction and a ZoomListener
        // built with 0 for zoom in and 1 for zoom out.
        RepeatingButtonBinding zoomInButton = new RepeatingButtonBinding<>(this, R.id.driver_on_the_way_zoomInButton);
        zoomInButton.repeatAction = zoomInTask;
        zoomInButton.pressListener = new ZoomListener(this, 0);
        RepeatingButtonBinding zoomOutButton = new RepeatingButtonBinding<>(this, R.id.driver_on_the_way_zoomOutButton);
        zoomOutButton.repeatAction = zoomOutTask;
        zoomOutButton.pressListener = new ZoomListener(this, 1);
        SlideToActionView slideToActionView = (SlideToActionView) findViewById(R.id.driver_on_the_way_swipe_button);
        // The same slider view backs two bindings: AcceptSlideButton is returned by getSwipeButton
        // and SwipeButtonColor by getSwipeToggle.
        swipeButton = new AcceptSlideButton(slideToActionView);
        swipeColorView = new SwipeButtonColor(slideToActionView);
        sosButton = new ButtonBinding<>(this, R.id.sos_round_view);
        ActivityHelper.runAfterLayout(this, new SlidersCallback(slideToActionView, slideToActionView));
    }

    @Override
    public final HeaderContract getPassengerInfoContainer() {
        return this.passengerInfoContainer;
    }

    @Override
    public final ToggleContract getTrafficButton() {
        return this.trafficButton;
    }

    @Override
    public final HeaderContract getPinView() {
        // Returns the unread dot that onCreate built in code.
        return this.unreadDot;
    }

    @Override
    public final TextContract getPickupTimeContainer() {
        return this.pickupTimeContainer;
    }

    @Override
    public final void refreshAddresses() {
        this.addressAdapter.refresh();
    }

    @Override
    public final AvatarContract getPassengerInfoPhotoView() {
        return this.passengerInfoPhoto;
    }

    @Override
    public final void showToast(String text) {
        ActivityHelper.showMessage(this, text);
    }

    @Override
    public final HeaderContract getTaximeterContainer() {
        return this.taximeterContainer;
    }

    @Override
    public final ButtonContract getNavigateButton() {
        return this.navigateButton;
    }

    @Override
    public final void updateAddressItem(int position) {
        this.addressAdapter.updateItem(position);
    }

    @Override
    public final void showAlert(String text) {
        ActivityHelper.showAlert(this, text);
    }

    @Override
    public final TextContract getDistanceView() {
        return this.distanceText;
    }

    @Override
    public final ButtonContract getMessageButton() {
        return this.messageButton;
    }

    @Override
    public final ButtonContract getSosButton() {
        return this.sosButton;
    }

    @Override
    public final HeaderContract getMessageContainer() {
        return this.messageContainer;
    }

    @Override
    public final TextContract getStatusText() {
        return this.statusText;
    }

    @Override
    public final DriverOnTheWayContract.Router createRouter() {
        // Builds a new RouterImpl on every call, passing this activity twice along with
        // activityState.
        return new RouterImpl(this, this, activityState);
    }

    @Override
    public final HeaderContract getToolbarProgressBar() {
        return this.toolbarProgressBar;
    }

    @Override
    public final ButtonContract getRightButtonText() {
        return this.rightButtonText;
    }

    @Override
    public final TextContract getWarningText() {
        return this.warningText;
    }

    @Override
    public final TextContract getTitleView() {
        return this.titleText;
    }

    /**
     * getTimeView and getMoneyView return bindings that choose a text style from the status.
     */
    @Override
    public final StatusComponent getTimeView() {
        return this.timeText;
    }

    @Override
    public final TextContract getPassengerNameView() {
        return this.passengerName;
    }

    @Override
    public final TextContract getPassengerMessageView() {
        return this.passengerMessage;
    }

    @Override
    public final ButtonContract getCancelButton() {
        return this.cancelButton;
    }

    @Override
    public final StatusComponent getMoneyView() {
        return this.moneyView;
    }

    @Override
    public final HeaderContract getMessageDotView() {
        return this.messageDot;
    }

    @Override
    public final Presenter getMapPresenter() {
        // Creates a new MapPresenterImpl on every call; nothing caches it.
        return new MapPresenterImpl(this, this, activityState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.started = false;
        Handler handler = this.handler;
        // Both null checks cover an onCreate that returned early because the activity was
        // finishing.
        if (handler != null && this.hideNavigateTask != null) {
            handler.removeCallbacks(this.hideNavigateTask);
        }
    }

    @Override
    public final TextContract getMessageTextView() {
        return this.messageText;
    }

    @Override
    public final AvatarContract getPassengerPhotoView() {
        return this.passengerPhoto;
    }

    @Override
    public final ButtonContract getSwipeButton() {
        return this.swipeButton;
    }

    @Override
    public final ToggleContract getSwipeToggle() {
        return this.swipeColorView;
    }

    @Override
    public final ButtonContract getAddressContainer() {
        return this.addressContainer;
    }

    @Override
    public final ButtonContract getCallButton() {
        return this.callButton;
    }

    @Override
    public final void observeMap(Consumer<MapPoint> consumer) {
        // Map points come from mapFragment, so this needs onCreate to have set that field.
        this.mapFragment.observeMapPoints(consumer);
    }
}

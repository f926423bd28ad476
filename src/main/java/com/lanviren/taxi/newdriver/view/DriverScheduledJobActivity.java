/*
 * Shows the driver's screen for a scheduled job. onCreate sets the window flags and layout, then
 * builds the map fragment, the address list and small binding objects around single views, each
 * kept in a public field. The ScheduledJobView getters hand those same objects out typed as Text,
 * Button, Visibility, Avatar or TimeLine contracts, and the presenter side works through them. The
 * isStarted flag, flipped by onStart and onStop, and expandAnimationDuration are read by the
 * animated visibility overrides of the passenger container and the cancel button on every call.
 * Every touch is reported through dispatch before normal delivery.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import addresses.AddressesAdapter;

import ai.ScreenAction;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.ProgressBarHolder;
import binding.TextBinding;

import callback.AddressCallback;
import callback.ExpanderCallback;
import callback.ExpanderTouchListener;
import callback.SlidersCallback;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import contract.AvatarContract;
import contract.ButtonContract;
import contract.TextContract;
import contract.TimeLineContract;
import contract.VisibilityContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import helper.ActivityHelper;

import holder.AvatarHolder;

import java.util.function.Consumer;

import layout.LayoutHelper;

import maps.MapController;

import scheduled.ScheduledJobView;

import taxi222.driver.R;

import visibility.VisibilityUtils;

public class DriverScheduledJobActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, ScheduledJobView.Callback> implements ScheduledJobView {
    public Toolbar toolbar;
    /**
     * Read from resources in onCreate and passed to each animated visibility change; it stays 0
     * until onCreate reaches that line.
     */
    public int expandAnimationDuration;
    /**
     * True between onStart and onStop. It is forwarded to VisibilityUtils.animateVisibility each
     * time the passenger container or cancel button is shown or hidden.
     */
    public boolean isStarted;
    public DriverMapFragment mapFragment;
    public TextBinding toolbarTitle;
    public ButtonBinding toolbarButtonRight;
    public ProgressBarHolder toolbarProgressBar;
    public ProgressBarHolder passengerInfoContainer;
    public TextBinding passengerName;
    public AvatarHolder passengerPhoto;
    public OfferDetailsCallButton callButton;
    public OfferDetailsMessageButton messageButton;
    public TextBinding messageText;
    public ButtonBinding cancelButton;
    public TextBinding channelInfo;
    public TextBinding localTimeHint;
    public TextBinding date;
    public TextBinding cost;
    public TextBinding costType;
    public TimeLineHolder timeLine;
    public ButtonBinding seeLaterButton;
    public AcceptSlideButton acceptButton;
    public AcceptSlideButton startButton;
    /**
     * Created in onCreate with an AddressCallback bound to this activity; updateAddresses asks
     * this same instance to refresh instead of creating a new adapter.
     */
    public AddressesAdapter addressesAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after the base onCreate, nothing below runs, every
        // view field stays null, and so does every value the getters return.
        if (this.isFinishing()) {
            return;
        }
        // Keeps the screen on, turns it on when the window appears, and shows the window above a
        // dismissed lock screen, so the job can be seen without unlocking first.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        LayoutHelper.setContentLayout(this, R.layout.driver_scheduled_job);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The action bar's Up arrow is turned off here, and a back-arrow icon is set directly
            // on the toolbar instead.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white));
        TextView titleView = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        this.toolbarTitle = new TextBinding<>(titleView);
        // Must be read before the passenger and cancel bindings below are created, because their
        // setVisible overrides pass it on.
        this.expandAnimationDuration = this.getResources().getInteger(R.integer.expand_animation_duration);
        TextView buttonRightView = this.toolbar.findViewById(R.id.toolbar_button_right);
        // The right toolbar button is forced visible, whatever its layout default is.
        buttonRightView.setVisibility(View.VISIBLE);
        this.toolbarButtonRight = new ButtonBinding<>(buttonRightView);
        this.toolbarProgressBar = new ProgressBarHolder<>(this, R.id.toolbarProgressBar);
        // The cast and the setMyLocationButton call assume the driver_scheduled_job layout
        // declares this fragment under map_fragment.
        this.mapFragment = (DriverMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        ImageView myLocationButton = (ImageView) this.findViewById(R.id.driver_scheduled_job_my_location);
        this.mapFragment.setMyLocationButton(myLocationButton);
        this.addressesAdapter = new AddressesAdapter(new AddressCallback(this, 3));
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.driver_scheduled_job_addresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.addressesAdapter);
        // Anonymous subclass, so showing or hiding the passenger block goes through
        // animateVisibility. isStarted and the duration are read when setVisible is called, not
        // when this object is created.
        this.passengerInfoContainer = new ProgressBarHolder(this, R.id.driver_offer_details_passenger_info_container) {
            @Override
            public final void setVisible(boolean visible) {
                VisibilityUtils.animateVisibility(this.view, visible, DriverScheduledJobActivity.this.isStarted, DriverScheduledJobActivity.this.expandAnimationDuration);
            }
        };
        this.passengerName = new TextBinding<>(this, R.id.driver_offer_details_passenger_name);
        UserAvatarView avatarView = (UserAvatarView) this.findViewById(R.id.driver_offer_details_passenger_info_photo);
        this.passengerPhoto = new AvatarHolder(avatarView);
        TextView callText = (TextView) this.findViewById(R.id.driver_offer_details_call_button_text);
        this.callButton = new OfferDetailsCallButton(this, callText);
        TextView messageButtonText = (TextView) this.findViewById(R.id.driver_offer_details_message_button_text);
        this.messageButton = new OfferDetailsMessageButton(this, messageButtonText);
        this.messageText = new TextBinding<>(this, R.id.driver_scheduled_job_message_text);
        TextView cancelText = (TextView) this.findViewById(R.id.driver_offer_details_cancel_button_text);
        // cancelText is captured from onCreate, so setValue writes the label into that separate
        // text view and not into the button view. setVisible still animates the button view
        // itself, the same way the passenger container does.
        this.cancelButton = new ButtonBinding(this, R.id.driver_offer_details_cancel_button) {
            @Override
            public final void setValue(String value) {
                cancelText.setText(value);
            }

            @Override
            public final void setVisible(boolean visible) {
                VisibilityUtils.animateVisibility(this.view, visible, DriverScheduledJobActivity.this.isStarted, DriverScheduledJobActivity.this.expandAnimationDuration);
            }
        };
        this.channelInfo = new TextBinding<>(this, R.id.driver_scheduled_job_channel_info);
        this.localTimeHint = new TextBinding<>(this, R.id.driver_scheduled_job_local_time_hint);
        this.date = new TextBinding<>(this, R.id.driver_scheduled_job_date);
        this.cost = new TextBinding<>(this, R.id.driver_scheduled_job_cost);
        this.costType = new TextBinding<>(this, R.id.driver_scheduled_job_cost_type);
        this.timeLine = new TimeLineHolder(this);
        this.seeLaterButton = new ButtonBinding<>(this, R.id.driver_scheduled_job_see_later_button);
        // Both sliders get the same toolbar color before they are wrapped.
        int color = ContextCompat.getColor(this, R.color.driver_offerDetails_toolbar);
        SlideToActionView acceptView = (SlideToActionView) this.findViewById(R.id.driver_scheduled_job_accept_button);
        acceptView.setColor(color);
        this.acceptButton = new AcceptSlideButton(acceptView);
        SlideToActionView startView = (SlideToActionView) this.findViewById(R.id.driver_scheduled_job_start_widget);
        startView.setColor(color);
        this.startButton = new AcceptSlideButton(startView);
        ActivityHelper.runAfterLayout(this, new SlidersCallback(startView, acceptView));
        View expander = this.findViewById(R.id.driver_offer_details_touch_expander);
        // The touch expander is optional in the layout. Without it, neither the touch listener nor
        // the one-time pre-draw hook is installed.
        if (expander != null) {
            expander.setOnTouchListener(new ExpanderTouchListener(acceptView, startView));
            // OneShotPreDrawListener fires once, just before the expander is first drawn, and then
            // removes itself, so ExpanderCallback runs a single time per activity.
            OneShotPreDrawListener.add(expander, () -> ExpanderCallback.INSTANCE.invoke(expander));
        }
    }

    /**
     * This and the other getters return the field built in onCreate, typed as its contract. Before
     * onCreate, or after an early return there, they return null.
     */
    @Override
    public final VisibilityContract getPassengerInfoContainer() {
        return this.passengerInfoContainer;
    }

    @Override
    public final void updateAddresses() {
        this.addressesAdapter.refresh();
    }

    @Override
    public final AvatarContract getPassengerPhoto() {
        return this.passengerPhoto;
    }

    @Override
    public final void showError(String message) {
        ActivityHelper.showAlert(this, message);
    }

    @Override
    public final void showMessage(String message) {
        ActivityHelper.showMessage(this, message);
    }

    @Override
    public final ButtonContract getMessageButton() {
        return this.messageButton;
    }

    @Override
    public final ButtonContract getSeeLaterButton() {
        return this.seeLaterButton;
    }

    @Override
    public final VisibilityContract getProgressBar() {
        return this.toolbarProgressBar;
    }

    @Override
    public final ButtonContract getToolbarButtonRight() {
        return this.toolbarButtonRight;
    }

    @Override
    public final TextContract getCostType() {
        return this.costType;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reported for every MotionEvent, including each move, before any view sees it. The method
        // still returns the normal dispatch result.
        this.dispatch(ScreenAction.TOUCH);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final TextContract getToolbarTitle() {
        return this.toolbarTitle;
    }

    @Override
    public final TextContract getPassengerName() {
        return this.passengerName;
    }

    @Override
    public final ButtonContract getCancelButton() {
        return this.cancelButton;
    }

    @Override
    public final TextContract getCost() {
        return this.cost;
    }

    @Override
    public final TextContract getChannelInfo() {
        return this.channelInfo;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set after super.onStart; visibility changes made while the activity is stopped pass
        // false instead.
        this.isStarted = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.isStarted = false;
    }

    @Override
    public final TextContract getMessageText() {
        return this.messageText;
    }

    @Override
    public final TimeLineContract getTimeLine() {
        return this.timeLine;
    }

    @Override
    public final ButtonContract getAcceptButton() {
        return this.acceptButton;
    }

    @Override
    public final TextContract getDate() {
        return this.date;
    }

    @Override
    public final TextContract getLocalTimeHint() {
        return this.localTimeHint;
    }

    @Override
    public final ButtonContract getCallButton() {
        return this.callButton;
    }

    @Override
    public final void setMapCallback(Consumer<MapController> callback) {
        // The consumer goes straight to the map fragment's getMapAsync; this method neither waits
        // for nor returns the controller.
        this.mapFragment.getMapAsync(callback);
    }

    @Override
    public final ButtonContract getStartButton() {
        return this.startButton;
    }
}

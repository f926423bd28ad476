/*
 * Instant-offer screen that can appear over the lock screen and wakes the display. onCreate builds
 * one binding object per view (text, button, time line, slide button, progress bar) plus an
 * address list adapter, and the InstantOfferView getters hand these out as contract types so
 * callers change the screen only through them. Every touch anywhere is first reported as
 * OFFER_TOUCH, and map work is deferred through withMap until the map fragment supplies its
 * controller. If the activity is already finishing when created, setup stops early and all those
 * fields stay null.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ai.ScreenAction;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;
import contract.TimeLineContract;

import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;
import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import layout.LayoutHelper;

import addresses.AddressesAdapter;

import java.util.function.Consumer;

import app.base.BaseActivity;

import callback.AddressCallback;
import callback.ExpanderCallback;
import callback.ExpanderTouchListener;
import callback.SlidersCallback;

import si.InstantOfferView;


import taxi222.driver.R;

import helper.ActivityHelper;

import binding.ButtonBinding;
import binding.ProgressBarHolder;
import binding.TextBinding;

import maps.MapController;

public class DriverInstantOfferActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, InstantOfferView.Presenter> implements InstantOfferView {

    public DriverMapFragment mapFragment;
    public ProgressBarHolder progressBar;
    public ButtonBinding toolbarRightButton;
    public TextBinding messageText;
    public TextBinding cost;
    public TextBinding costType;
    public TextBinding channelName;
    public ButtonBinding estimationTime;
    public AcceptTimeLine acceptTimeLine;
    public TextBinding outsideRadiusText;
    public AcceptSlideButton acceptButton;
    public ButtonBinding bidButton;

    public AddressesAdapter addressesAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips the layout and every binding, so getters would then return null.
        if (isFinishing()) return;
        Window window = getWindow();
        // These flags let the window show above the keyguard, turn the screen on and keep it on
        // while the offer is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LayoutHelper.setContentLayout(this, R.layout.driver_intstant_offer);
        ActivityHelper.setupToolbar(this);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow is hidden; getSupportActionBar can return null, hence the check.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);
        TextView rightButtonView = ((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.toolbar_button_right);
        // The right toolbar button is searched inside the toolbar only and is forced visible
        // before being wrapped.
        rightButtonView.setVisibility(View.VISIBLE);
        this.toolbarRightButton = new ButtonBinding<>(rightButtonView);
        this.progressBar = new ProgressBarHolder<>(this, R.id.toolbarProgressBar);

        // map
        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        ImageView myLocationView = findViewById(R.id.driver_instant_offer_my_location);
        mapFragment.setMyLocationButton(myLocationView);

        // addresses
        addressesAdapter = new AddressesAdapter(new AddressCallback(this, 0));
        RecyclerView addressesView = findViewById(R.id.driver_instant_offer_addresses);
        // The default LinearLayoutManager lays the addresses out as a vertical list.
        addressesView.setLayoutManager(new LinearLayoutManager(this));
        addressesView.setAdapter(addressesAdapter);

        // other views
        messageText = new TextBinding<>(this, R.id.driver_instant_offer_message_text);
        cost = new TextBinding<>(this, R.id.driver_instant_offer_cost);
        costType = new TextBinding<>(this, R.id.driver_instant_offer_cost_type);
        channelName = new TextBinding<>(this, R.id.driver_instant_offer_channel_name);
        estimationTime = new ButtonBinding<>(this, R.id.driver_instant_offer_estimation_time);

        acceptTimeLine = new AcceptTimeLine(this);
        outsideRadiusText = new TextBinding<>(this, R.id.driver_instant_offer_outside_radius_text);

        SlideToActionView slideToActionView = findViewById(R.id.driver_instant_offer_accept_button);
        // The slider colour is read from the colour resource at runtime, so it follows the current
        // resource configuration.
        slideToActionView.setColor(ContextCompat.getColor(this, R.color.driver_newJob_toolbar));
        acceptButton = new AcceptSlideButton(slideToActionView);

        bidButton = new ButtonBinding<>(this, R.id.driver_instant_offer_bid_button);

        View touchExpander = findViewById(R.id.driver_instant_offer_touch_expander);
        // The touch expander is optional in the layout, so both its listener and its pre-draw hook
        // are skipped when it is absent.
        if (touchExpander != null) {
            // Touches on the expander are passed to the slide view, which is given for both
            // constructor arguments.
            touchExpander.setOnTouchListener(new ExpanderTouchListener(slideToActionView, slideToActionView));
            // OneShotPreDrawListener runs the callback once, just before the first draw when sizes
            // are known, and then removes itself.
            OneShotPreDrawListener.add(touchExpander, () -> ExpanderCallback.INSTANCE.invoke(touchExpander));
        }

        // The sliders callback is queued until the activity's layout has run, again receiving the
        // same slide view twice.
        ActivityHelper.runAfterLayout(this, new SlidersCallback(slideToActionView, slideToActionView));
    }

    @Override
    public final void refreshAddresses() {
        addressesAdapter.refresh();
    }

    @Override
    public final HeaderContract getProgressBar() {
        // Each getter returns the single instance created in onCreate, so repeated calls share
        // state.
        return progressBar;
    }

    @Override
    public final ButtonContract getToolbarRightButton() {
        return toolbarRightButton;
    }

    @Override
    public final TextContract getChannelName() {
        return channelName;
    }

    @Override
    public final TimeLineContract getTimeLine() {
        return acceptTimeLine;
    }

    @Override
    public final TextContract getOutsideRadiusText() {
        return outsideRadiusText;
    }

    @Override
    public final ButtonContract getBidButton() {
        return bidButton;
    }

    @Override
    public final ButtonContract getAcceptButton() {
        return acceptButton;
    }

    @Override
    public final TextContract getMessageText() {
        return messageText;
    }

    @Override
    public final TextContract getCost() {
        return cost;
    }

    @Override
    public final TextContract getCostType() {
        return costType;
    }

    @Override
    public final ButtonContract getEstimationTime() {
        return estimationTime;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every motion event, including moves, is reported before normal delivery, and the super
        // result is returned so views still receive the touch.
        dispatch(ScreenAction.OFFER_TOUCH);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void withMap(Consumer<MapController> callbackFn) {
        // The consumer is passed to the map fragment, which calls it with a MapController.
        mapFragment.getMapAsync(callbackFn);
    }
}

/*
 * Shows a single past order for the driver as a RecentOrderView: date, passenger name and avatar,
 * payment status, cost breakdown, channel, distance and duration, a map, an address list and a
 * list of fee rows. onCreate builds every binding and adapter and stores it in a public field, and
 * the getters just return those fields. The presenter reaches the map through addMapListener and
 * the fees through a list presenter whose rows are FeeRowHolder instances.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.lanviren.taxi.driver.widget.UserAvatarView;
import com.lanviren.taxi.newdriver.view.map.DriverMapFragment;

import layout.LayoutHelper;

import java.util.function.Consumer;

import binding.TextBinding;

import maps.MapController;

import addresses.AddressesAdapter;
import callback.AddressCallback;
import orderdetails.FeeFormatter;
import adapter.RestrictionAdapter;
import list.RecyclerListPresenter;
import holder.AvatarHolder;
import fees.FeeRowView;
import data.RestrictionData;
import model.ListItem;
import contract.AvatarContract;
import contract.ListContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import recentorder.RecentOrderView;

import taxi222.driver.R;

import helper.ActivityHelper;

/**
 * Every field is assigned only in onCreate, so the getters return null if called earlier or after
 * onCreate returned early because the activity was finishing.
 */
public class DriverRecentOrderActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter,Object> implements RecentOrderView {

    public TextBinding date;
    public TextBinding passengerName;
    public DriverMapFragment mapFragment;
    public AddressesAdapter addressesAdapter;
    public AvatarHolder passengerAvatar;
    public TextBinding paymentStatus;
    public TextBinding totalCost;
    public TextBinding tips;
    public TextBinding extras;
    public TextBinding cancellationFee;
    public TextBinding channelName;
    public TextBinding distanceDuration;
    public static final int DEFAULT_VALUE = 0;
    public RecyclerListPresenter feesList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stopping here leaves the layout unset and every field null.
        if(isFinishing()){
            return;
        }

        LayoutHelper.setContentLayout(this, R.layout.driver_recent_job);

        ActivityHelper.setupToolbar(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A back arrow is used here, whereas the other screens in this package set a close icon.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_back_arrow_white));

        // The map fragment is expected to be declared in the layout with this id; addMapListener
        // depends on it.
        mapFragment = (DriverMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);

        addressesAdapter = new AddressesAdapter(new AddressCallback(this, 2));

        RecyclerView addressesRecycler = (RecyclerView)findViewById(R.id.driver_recent_job_addresses);
        // The no-argument LinearLayoutManager constructor gives a vertical, top-to-bottom list.
        addressesRecycler.setLayoutManager(new LinearLayoutManager(this));
        addressesRecycler.setAdapter(addressesAdapter);

        passengerAvatar = new AvatarHolder((UserAvatarView) findViewById(R.id.driver_recent_job_passenger_photo));
        date = new TextBinding<>(this, R.id.driver_recent_job_date);
        passengerName = new TextBinding<>(this, R.id.driver_recent_job_passenger_name);
        paymentStatus = new TextBinding<>(this, R.id.driver_recent_job_payment_status);

        totalCost = new TextBinding<>(this, R.id.driver_recent_job_total_cost);
        tips = new TextBinding<>(this, R.id.driver_recent_job_tips);
        extras = new TextBinding<>(this, R.id.driver_recent_job_extras);
        cancellationFee = new TextBinding<>(this, R.id.driver_recent_job_cancellation_fee);

        RecyclerView feeRecycler = findViewById(R.id.driver_recent_job_fees_recycler);
        // Each fee row is inflated from the info-row layout and formatted by the shared
        // FeeFormatter instance; RecyclerListPresenter ties that adapter to the recycler so the
        // presenter can push items through ListContract.
        RestrictionAdapter adapter = new RestrictionAdapter(R.layout.info_row_widget, FeeFormatter.INSTANCE);
        this.feesList = new RecyclerListPresenter<>(feeRecycler, adapter);
        channelName = new TextBinding<>(this, R.id.driver_recent_job_channel_name);
        distanceDuration = new TextBinding<>(this, R.id.driver_recent_job_distance_duration);
    }

    @Override
    public final AvatarContract getPassengerAvatar() {
        return passengerAvatar;
    }

    @Override
    public final TextContract getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public final TextContract getTotalCost() {
        return totalCost;
    }

    @Override
    public final TextContract getTips() {
        return tips;
    }

    @Override
    public final void addMapListener(Consumer<MapController> callback) {
        // Hands the callback to the fragment, which runs it once its map is ready; this needs
        // onCreate to have completed so mapFragment is set.
        mapFragment.getMapAsync(callback);
    }

    @Override
    public final TextContract getExtras() {
        return extras;
    }

    @Override
    public final TextContract getCancellationFee() {
        return cancellationFee;
    }

    @Override
    public final TextContract getDistanceDuration() {
        return distanceDuration;
    }

    @Override
    public final ListContract<ListItem<FeeRowView, RestrictionData>> getFeesList() {
        return feesList;
    }

    @Override
    public final TextContract getPassengerName() {
        return passengerName;
    }

    @Override
    public final TextContract getChannelName() {
        return channelName;
    }

    @Override
    public final TextContract getDate() {
        return date;
    }

    /**
     * Two-column fee row: name() writes to the left column and value() to the right, both bound
     * once when the holder is created.
     */
    public static final class FeeRowHolder extends RecyclerView.ViewHolder implements FeeRowView {
        public final TextBinding leftColumn;
        public final TextBinding rightColumn;

        public FeeRowHolder(View view) {
            super(view);
            leftColumn = new TextBinding<>(view, R.id.info_row_widget_left_column);
            rightColumn = new TextBinding<>(view, R.id.info_row_widget_right_column);
        }

        @Override
        public final TextContract name() {
            return leftColumn;
        }

        @Override
        public final TextContract value() {
            return rightColumn;
        }
    }
}

/*
 * Backs the driver's recent-jobs list as a RecentJobsModel, exposing a toolbar progress bar, an
 * empty-list message and a recycler list to the presenter. Those three bindings are created lazily
 * on first use and cached. The list adapter gets every RecentJobsViewType and a view-holder
 * factory, and rows are filled through two holder classes: one for job items, one for section
 * headers. Each holder binds its views once in its constructor and returns those same bindings
 * from its getters. onCreate sets the layout and a toolbar with a close icon unless the activity
 * is already finishing.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TransactionTypeAdapter;

import app.base.BaseActivity;

import binding.ProgressBarHolder;
import binding.TextBinding;

import contract.HeaderContract;
import contract.TextContract;
import contract.TransactionListProvider;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import helper.ActivityHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import list.TransactionListView;

import layout.LayoutHelper;

import presenter.Screen;

import recentjobs.RecentJobsModel;

import taxi222.driver.R;

public final class DriverRecentJobsActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>> implements RecentJobsModel {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Raw Lazy types hold untyped values, so the getters below cast each value to its binding
     * class before returning it as a contract.
     */
    public final Lazy progressBar = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ProgressBarHolder<>(DriverRecentJobsActivity.this, R.id.toolbarProgressBar);
        }
    });
    public final Lazy noOrdersText = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinding<>(DriverRecentJobsActivity.this, R.id.recent_jobs_no_orders_text);
        }
    });
    public final Lazy recyclerView = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            DriverRecentJobsActivity activity = DriverRecentJobsActivity.this;
            // values() returns a fresh array holding every constant, so the adapter is told about
            // every view type the list can show.
            RecentJobsViewType[] values = RecentJobsViewType.values();
            // A vertical LinearLayoutManager with reverseLayout false lays rows top to bottom in
            // adapter order.
            return new TransactionListView<>(activity, R.id.recent_jobs_recycler_view, new TransactionTypeAdapter<>(values, new DriverRecentJobsViewHolderFactory(activity)), new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), null);
        }
    });

    /**
     * One job row: each field wraps a view inside the row, so the presenter fills a row by writing
     * to these contracts rather than touching views.
     */
    public static final class RecentJobItemHolder extends RecyclerView.ViewHolder implements ItemHolder {
        public final TextBinding<TextView> cost;
        public final TextBinding<TextView> distanceDuration;
        /**
         * The drop-off container is wrapped as a ProgressBarHolder and handed out as a
         * HeaderContract, so the presenter can drive it through the same interface as the toolbar
         * progress bar.
         */
        public final ProgressBarHolder<View> dropOffContainer;
        public final TextBinding<TextView> dropOffLine1;
        public final TextBinding<TextView> dropOffLine2;
        public final TextBinding<TextView> dropOffsCount;
        public final TextBinding<TextView> pickupLine1;
        public final TextBinding<TextView> pickupLine2;
        public final TextBinding<TextView> startTime;
        public final TextBinding<TextView> status;

        @Override
        public final TextContract getDropOffLine1() {
            return this.dropOffLine1;
        }

        @Override
        public final TextContract getPickupLine1() {
            return this.pickupLine1;
        }

        @Override
        public final TextContract getStartTime() {
            return this.startTime;
        }

        /**
         * All ten bindings are created once per holder here; RecyclerView reuses the holder, so
         * the getters always return these same instances for whatever job the row currently shows.
         */
        public RecentJobItemHolder(View view) {
            super(view);
            this.startTime = new TextBinding<>(view, R.id.recent_jobs_item_time);
            this.pickupLine1 = new TextBinding<>(view, R.id.recent_jobs_item_pickup_line1);
            this.pickupLine2 = new TextBinding<>(view, R.id.recent_jobs_item_pickup_line2);
            this.dropOffsCount = new TextBinding<>(view, R.id.recent_jobs_dropoffs_count);
            this.dropOffContainer = new ProgressBarHolder<>(view, R.id.recent_jobs_item_dropOff_container);
            this.dropOffLine1 = new TextBinding<>(view, R.id.recent_jobs_item_dropOff_line1);
            this.dropOffLine2 = new TextBinding<>(view, R.id.recent_jobs_item_dropOff_line2);
            this.cost = new TextBinding<>(view, R.id.recent_jobs_item_cost);
            this.distanceDuration = new TextBinding<>(view, R.id.recent_jobs_item_distance_duration);
            this.status = new TextBinding<>(view, R.id.recent_jobs_item_status);
        }

        @Override
        public final TextContract getCost() {
            return this.cost;
        }

        /**
         * Unlike its siblings this accessor has no get prefix; it still returns the status binding
         * built in the constructor.
         */
        @Override
        public final TextContract status() {
            return this.status;
        }

        @Override
        public final TextContract getDistanceDuration() {
            return this.distanceDuration;
        }

        @Override
        public final TextContract getPickupLine2() {
            return this.pickupLine2;
        }

        @Override
        public final TextContract getDropOffsCount() {
            return this.dropOffsCount;
        }

        @Override
        public final TextContract getDropOffLine2() {
            return this.dropOffLine2;
        }

        @Override
        public final HeaderContract getDropOffContainer() {
            return this.dropOffContainer;
        }
    }

    /**
     * Section header row with a single text binding; the adapter picks this holder or the item
     * holder according to the row's view type.
     */
    public static final class RecentJobHeaderHolder extends RecyclerView.ViewHolder implements HeaderHolder {
        public final TextBinding<TextView> headerText;

        public RecentJobHeaderHolder(View view) {
            super(view);
            this.headerText = new TextBinding<>(view, R.id.recent_jobs_header);
        }

        @Override
        public final TextContract getHeaderText() {
            return this.headerText;
        }
    }

    @Override
    public final TextContract getNoOrdersText() {
        // Cast to the concrete binding class, then widened to TextContract by the return type.
        return (TextBinding) this.noOrdersText.getValue();
    }

    @Override
    public final TransactionListProvider getRecyclerView() {
        return (TransactionListView) this.recyclerView.getValue();
    }

    @Override
    public final HeaderContract getProgressBar() {
        return (ProgressBarHolder) this.progressBar.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the activity is already finishing after super.onCreate, no content layout or toolbar
        // is set up, so the lazily created bindings would have no views to attach to.
        if (!isFinishing()) {
            LayoutHelper.setContentLayout(this, R.layout.driver_recent_jobs);
            ActivityHelper.setupToolbar(this);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_close_white));
        }
    }
}

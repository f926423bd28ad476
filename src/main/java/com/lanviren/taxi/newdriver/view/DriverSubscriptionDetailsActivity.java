package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import contract.HeaderContract;
import contract.ListContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import dj.SubscriptionDetailsView;

import layout.LayoutHelper;

import list.RecyclerListPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.base.BaseActivity;

import presenter.Screen;

import taxi222.driver.R;

import helper.ActivityHelper;

import adapter.RestrictionAdapter;

import binding.ProgressBarHolder;
import binding.TextBinding;

/**
 * Screen with a "no elements" text and two sections, each made of a container, a title and a list
 * of name/value fields. Every view binding is held in a Lazy so it is built on first use rather
 * than in the constructor.
 */
public final class DriverSubscriptionDetailsActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>> implements SubscriptionDetailsView {
    public final Lazy noElementsText;
    public final Lazy firstContainer;
    public final Lazy firstTitle;
    public final Lazy firstFields;
    public final Lazy secondContainer;
    public final Lazy secondTitle;
    public final Lazy secondFields;

    /**
     * Nothing is built here: each provider only runs when its accessor below asks the Lazy for its
     * value. The bindings refer to view ids, so the accessors are meant for use after onCreate has
     * set the layout.
     */
    public DriverSubscriptionDetailsActivity() {
        final class NoElementsTextProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new TextBinding<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_no_elements_text);
            }
        }
        NoElementsTextProvider noElementsTextProvider = new NoElementsTextProvider();
        noElementsText = LazyKt.lazy(noElementsTextProvider);
        final class FirstContainerProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new ProgressBarHolder<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_first_container);
            }
        }
        FirstContainerProvider firstContainerProvider = new FirstContainerProvider();
        firstContainer = LazyKt.lazy(firstContainerProvider);
        final class FirstTitleProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new TextBinding<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_first_title);
            }
        }
        FirstTitleProvider firstTitleProvider = new FirstTitleProvider();
        firstTitle = LazyKt.lazy(firstTitleProvider);
        final class FirstFieldsProvider implements Function0 {
            @Override
            public final Object invoke() {
                DriverSubscriptionDetailsActivity activity = DriverSubscriptionDetailsActivity.this;
                FirstFieldBinder binder = FirstFieldBinder.INSTANCE;
                // Both field lists inflate the same row layout. They differ only in the binder and
                // the list id, so a change to the row layout affects both sections.
                RestrictionAdapter adapter = new RestrictionAdapter(R.layout.driver_subscription_details_field, binder);
                return new RecyclerListPresenter<>(activity, R.id.subscription_details_first_fields, adapter);
            }
        }
        FirstFieldsProvider firstFieldsProvider = new FirstFieldsProvider();
        firstFields = LazyKt.lazy(firstFieldsProvider);
        final class SecondContainerProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new ProgressBarHolder<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_second_container);
            }
        }
        SecondContainerProvider secondContainerProvider = new SecondContainerProvider();
        secondContainer = LazyKt.lazy(secondContainerProvider);
        final class SecondTitleProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new TextBinding<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_second_title);
            }
        }
        SecondTitleProvider secondTitleProvider = new SecondTitleProvider();
        secondTitle = LazyKt.lazy(secondTitleProvider);
        final class SecondFieldsProvider implements Function0 {
            @Override
            public final Object invoke() {
                DriverSubscriptionDetailsActivity activity = DriverSubscriptionDetailsActivity.this;
                SecondFieldBinder binder = SecondFieldBinder.INSTANCE;
                RestrictionAdapter adapter = new RestrictionAdapter(R.layout.driver_subscription_details_field, binder);
                return new RecyclerListPresenter<>(activity, R.id.subscription_details_second_fields, adapter);
            }
        }
        SecondFieldsProvider secondFieldsProvider = new SecondFieldsProvider();
        secondFields = LazyKt.lazy(secondFieldsProvider);
    }

    /**
     * Each accessor returns the same binding instance on every call, created on the first call.
     */
    @Override
    public final TextContract noElementsText() {
        return (TextBinding) this.noElementsText.getValue();
    }

    @Override
    public final HeaderContract secondContainer() {
        return (ProgressBarHolder) this.secondContainer.getValue();
    }

    @Override
    public final HeaderContract firstContainer() {
        return (ProgressBarHolder) this.firstContainer.getValue();
    }

    @Override
    public final ListContract secondFields() {
        return (RecyclerListPresenter) this.secondFields.getValue();
    }

    @Override
    public final TextContract secondTitle() {
        return (TextBinding) this.secondTitle.getValue();
    }

    @Override
    public final ListContract firstFields() {
        return (RecyclerListPresenter) this.firstFields.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished the activity. In that case no layout is set and
        // no toolbar is configured.
        if (isFinishing()) {
            return;
        }
        // The layout goes in first, because the theme setup and the navigation icon below work on
        // views from this layout.
        LayoutHelper.setContentLayout(this, R.layout.driver_subscription_details);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBarActionBar = getSupportActionBar();
        if (actionBarActionBar != null) {
            actionBarActionBar.setDisplayHomeAsUpEnabled(true);
        }
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);
    }

    @Override
    public final TextContract firstTitle() {
        return (TextBinding) this.firstTitle.getValue();
    }

    /**
     * Row holder for one name/value field. Both bindings are created once per inflated row and
     * reused each time the row is rebound.
     */
    public static final class FieldViewHolder extends RecyclerView.ViewHolder implements SubscriptionDetailsView.FieldView {
        public final TextBinding nameText;
        public final TextBinding valueText;

        public FieldViewHolder(View view) {
            super(view);
            this.nameText = new TextBinding<>(view, R.id.subscription_details_field_name);
            this.valueText = new TextBinding<>(view, R.id.subscription_details_field_value);
        }

        @Override
        public final TextContract name() {
            return this.nameText;
        }

        @Override
        public final TextContract value() {
            return this.valueText;
        }
    }
}

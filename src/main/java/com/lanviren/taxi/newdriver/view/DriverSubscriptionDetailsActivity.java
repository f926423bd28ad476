/*
 * Shows subscription details as two sections, each with a container, a title and a list of
 * name/value rows, plus a text for when there is nothing to show. Each of these seven view pieces
 * sits behind a kotlin Lazy. It is built only when the presenter first calls its
 * SubscriptionDetailsView accessor, not while the constructor runs and before onCreate has set the
 * content layout. The field lists use the same row layout and differ only in the binder handed to
 * their RestrictionAdapter.
 */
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
 * Each accessor below casts the Lazy's value to the concrete type its provider builds. The cast
 * holds because each field is assigned exactly once in the constructor, with one fixed provider.
 */
public final class DriverSubscriptionDetailsActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>> implements SubscriptionDetailsView {
    /**
     * One Lazy per view piece. Its value is created on the first getValue call and returned
     * unchanged on every later call.
     */
    public final Lazy noElementsText;
    public final Lazy firstContainer;
    public final Lazy firstTitle;
    public final Lazy firstFields;
    public final Lazy secondContainer;
    public final Lazy secondTitle;
    public final Lazy secondFields;

    /**
     * Each local provider class captures this activity. LazyKt.lazy with no mode argument is
     * synchronized, so each binding is constructed at most once even if two threads ask at the
     * same time.
     */
    public DriverSubscriptionDetailsActivity() {
        final class NoElementsTextProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new TextBinding<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_no_elements_text);
            }
        }
        noElementsText = LazyKt.lazy(new NoElementsTextProvider());
        final class FirstContainerProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new ProgressBarHolder<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_first_container);
            }
        }
        firstContainer = LazyKt.lazy(new FirstContainerProvider());
        final class FirstTitleProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new TextBinding<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_first_title);
            }
        }
        firstTitle = LazyKt.lazy(new FirstTitleProvider());
        final class FirstFieldsProvider implements Function0 {
            @Override
            public final Object invoke() {
                // The row layout is shared with the second list; only FirstFieldBinder versus
                // SecondFieldBinder differs between the two adapters.
                RestrictionAdapter adapter = new RestrictionAdapter(R.layout.driver_subscription_details_field, FirstFieldBinder.INSTANCE);
                return new RecyclerListPresenter<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_first_fields, adapter);
            }
        }
        firstFields = LazyKt.lazy(new FirstFieldsProvider());
        final class SecondContainerProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new ProgressBarHolder<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_second_container);
            }
        }
        secondContainer = LazyKt.lazy(new SecondContainerProvider());
        final class SecondTitleProvider implements Function0 {
            @Override
            public final Object invoke() {
                return new TextBinding<>(DriverSubscriptionDetailsActivity.this,
                        R.id.subscription_details_second_title);
            }
        }
        secondTitle = LazyKt.lazy(new SecondTitleProvider());
        final class SecondFieldsProvider implements Function0 {
            @Override
            public final Object invoke() {
                RestrictionAdapter adapter = new RestrictionAdapter(R.layout.driver_subscription_details_field, SecondFieldBinder.INSTANCE);
                return new RecyclerListPresenter<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_second_fields, adapter);
            }
        }
        secondFields = LazyKt.lazy(new SecondFieldsProvider());
    }

    /**
     * The first call builds the TextBinding for the no-elements text; later calls return that same
     * object.
     */
    @Override
    public final TextContract noElementsText() {
        return (TextBinding) this.noElementsText.getValue();
    }

    /**
     * The containers are ProgressBarHolder objects handed out through the HeaderContract
     * interface.
     */
    @Override
    public final HeaderContract secondContainer() {
        return (ProgressBarHolder) this.secondContainer.getValue();
    }

    @Override
    public final HeaderContract firstContainer() {
        return (ProgressBarHolder) this.firstContainer.getValue();
    }

    /**
     * Built on the first call together with its RestrictionAdapter, so the list view and adapter
     * are created only once.
     */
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

    /**
     * If the activity is already finishing after super.onCreate, it returns before setting the
     * layout, the toolbar or the back icon.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        LayoutHelper.setContentLayout(this, R.layout.driver_subscription_details);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The back-arrow icon is set last, after the action bar has been given the home-as-up
        // flag.
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);
    }

    @Override
    public final TextContract firstTitle() {
        return (TextBinding) this.firstTitle.getValue();
    }

    /**
     * Row holder implementing SubscriptionDetailsView.FieldView. It wraps the name and value text
     * views once in its constructor and returns the same TextBinding objects on every name() and
     * value() call.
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

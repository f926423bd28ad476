/*
 * Shows the driver's settings as a list whose rows are run by a RecyclerListPresenter. That
 * presenter is built lazily on the first getItems call, around the items_list RecyclerView and a
 * RestrictionAdapter that uses driver_settings_item rows. onCreate only sets up the layout, the
 * toolbar and 16dp spacing between items; the rows are filled by whoever calls getItems.
 * SettingsItemViewHolder exposes each row's name and hint text views as TextContracts.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import adapter.RestrictionAdapter;

import app.base.BaseActivity;

import binding.TextBinding;

import config.AppSettings;

import contract.ListContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import data.RestrictionData;

import decoration.SpacingDecoration;

import helper.ActivityHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import layout.LayoutHelper;

import list.RecyclerListPresenter;

import model.ListItem;

import presenter.Screen;

import settings.SettingsView;

import taxi222.driver.R;

public final class DriverSettingsActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<DriverSettingsActivity>> implements SettingsView {
    /**
     * Kotlin Lazy holding the list presenter. The Lazy is created in the constructor, but the
     * presenter itself is made only on the first getValue.
     */
    public final Lazy itemsProvider;

    public DriverSettingsActivity() {
        // Lazily builds the list presenter for the settings items.
        final class ItemsFactory extends Lambda<Object> implements Function0<Object> {
            ItemsFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                DriverSettingsActivity activity = DriverSettingsActivity.this;
                RestrictionAdapter restrictionAdapter = new RestrictionAdapter(R.layout.driver_settings_item, SettingsItemHolderFactory.INSTANCE);
                return new RecyclerListPresenter<>(activity, R.id.items_list, restrictionAdapter, null, null);
            }
        }
        this.itemsProvider = LazyKt.lazy(new ItemsFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutHelper.setContentLayout(this, R.layout.driver_settings);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);
        SpacingDecoration decoration = new SpacingDecoration(this);
        // 16dp converted to pixels for this screen; for example, at a display density of 2.0 the
        // spacing is 32 px.
        decoration.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics());
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.items_list);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public final boolean shouldShowBackArrow() {
        return AppSettings.isBackArrowEnabled(this);
    }

    @Override
    public final ListContract<ListItem<SettingsView.Item, RestrictionData>> getItems() {
        // The first call builds the presenter; later calls return the same instance, cast to
        // ListContract.
        return (ListContract) this.itemsProvider.getValue();
    }

    @Override
    public final void refreshItems() {
    }

    public static final class SettingsItemViewHolder
    extends RecyclerView.ViewHolder
    implements SettingsView.Item {
        public final TextBinding nameView;
        public final TextBinding hintView;

        public SettingsItemViewHolder(View itemView) {
            super(itemView);
            // The Kotlin Intrinsics checks throw at once if itemView or either child view is null,
            // so a row layout without name or hint fails here rather than on first use.
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View name = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.name)");
            this.nameView = new TextBinding<>((TextView) name);
            View hint = itemView.findViewById(R.id.hint);
            Intrinsics.checkNotNullExpressionValue(hint, "itemView.findViewById(R.id.hint)");
            this.hintView = new TextBinding<>((TextView) hint);
        }

        @Override
        public final TextContract getHintView() {
            return this.hintView;
        }

        @Override
        public final TextContract name() {
            return this.nameView;
        }
    }
}

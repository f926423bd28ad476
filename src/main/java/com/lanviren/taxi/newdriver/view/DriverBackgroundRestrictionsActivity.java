/*
 * A screen listing restrictions with a title, a summary and two buttons, acting as the view side
 * of RestrictionsScreen. Each UI piece is wrapped in a binding that a kotlin Lazy creates on first
 * request through its getter. The bindings look views up by id, so the getters must not run before
 * onCreate has set the content layout. onCreate itself only sets the layout, toolbar, back
 * navigation and item spacing, and the list rows are backed by RestrictionViewHolder.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import adapter.RestrictionAdapter;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.ProgressBarHolder;
import binding.TextBinding;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.ListContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import decoration.SpacingDecoration;

import helper.ActivityHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import model.ListItem;
import model.Restriction;

import presenter.Screen;

import list.RecyclerListPresenter;

import restrictions.RestrictionsScreen;

import taxi222.driver.R;

import layout.LayoutHelper;

public final class DriverBackgroundRestrictionsActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<RestrictionsScreen>> implements RestrictionsScreen {

	/**
	 * The title binding is a ProgressBarHolder over restrictions_title, which getTitlePresenter
	 * hands out as a HeaderContract.
	 */
	public final Lazy titleLazy = LazyKt.lazy(new Function0() {
		public ProgressBarHolder invoke() {
			return new ProgressBarHolder(DriverBackgroundRestrictionsActivity.this, R.id.restrictions_title);
		}
	});

	@Override
	public final HeaderContract getTitlePresenter() {
		return (ProgressBarHolder) this.titleLazy.getValue();
	}

	public final Lazy summaryLazy = LazyKt.lazy(new Function0() {
		public TextBinding invoke() {
			return new TextBinding(DriverBackgroundRestrictionsActivity.this, R.id.restrictions_summary);
		}
	});

	@Override
	public final TextContract getSummaryPresenter() {
		return (TextContract) this.summaryLazy.getValue();
	}

	public final Lazy okButtonLazy = LazyKt.lazy(new Function0() {
		public ButtonBinding invoke() {
			return new ButtonBinding(DriverBackgroundRestrictionsActivity.this, R.id.button_ok);
		}
	});

	@Override
	public final ButtonContract getOkButtonPresenter() {
		return (ButtonContract) this.okButtonLazy.getValue();
	}

	/**
	 * Bound to button_skip_forevermore, exposed through getSkipButtonPresenter.
	 */
	public final Lazy skipButtonLazy = LazyKt.lazy(new Function0() {
		public ButtonBinding invoke() {
			return new ButtonBinding(DriverBackgroundRestrictionsActivity.this, R.id.button_skip_forevermore);
		}
	});

	@Override
	public final ButtonContract getSkipButtonPresenter() {
		return (ButtonContract) this.skipButtonLazy.getValue();
	}

	public final Lazy toolbarLazy = LazyKt.lazy(new Function0() {
		public Toolbar invoke() {
			return (Toolbar) DriverBackgroundRestrictionsActivity.this.findViewById(R.id.toolbar);
		}
	});

	public final Lazy headerLazy = LazyKt.lazy(new Function0() {
		public RestrictionsBinder invoke() {
			return new RestrictionsBinder(DriverBackgroundRestrictionsActivity.this);
		}
	});

	@Override
	public final HeaderContract getHeaderPresenter() {
		return (HeaderContract) this.headerLazy.getValue();
	}

	/**
	 * The list presenter drives the restrictions_list RecyclerView with a RestrictionAdapter. That
	 * adapter inflates driver_background_restriction_item for each row and is given
	 * RestrictionNameFormatter; the last two arguments are passed as null.
	 */
	public final Lazy listLazy = LazyKt.lazy(new Function0() {
		public RecyclerListPresenter invoke() {
			return new RecyclerListPresenter(DriverBackgroundRestrictionsActivity.this, R.id.restrictions_list, new RestrictionAdapter(R.layout.driver_background_restriction_item, RestrictionNameFormatter.INSTANCE), null, null);
		}
	});

	@Override
	public final ListContract<ListItem<RestrictionsScreen.RestrictionItem, Restriction>> getListPresenter() {
		// The raw Lazy value is cast unchecked to the generic ListContract type.
		return (ListContract) this.listLazy.getValue();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutHelper.setContentLayout(this, R.layout.driver_background_restrictions);
		ActivityHelper.setupToolbar(this);
		// getSupportActionBar may return null, so the call is guarded.
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);
		SpacingDecoration spacingDecoration = new SpacingDecoration(this);
		// 40 dp becomes pixels. At density 2.0 that is 80 px between items.
		spacingDecoration.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, this.getResources().getDisplayMetrics());
		// The spacing decoration is attached directly to the RecyclerView, apart from the lazily
		// built list presenter, so it is in place even before that presenter is created.
		final RecyclerView restrictionsList = (RecyclerView) this.findViewById(R.id.restrictions_list);
		restrictionsList.addItemDecoration(spacingDecoration);
	}

	/**
	 * Holds one row; the restriction_name label is exposed through name() as a TextContract for
	 * whoever binds the row to set.
	 */
	public static final class RestrictionViewHolder extends RecyclerView.ViewHolder implements RestrictionsScreen.RestrictionItem {
		public final TextBinding nameView;

		@Override
		public final TextContract name() {
			return this.nameView;
		}

		public RestrictionViewHolder(View itemView) {
			super(itemView);
			TextView nameLabel = itemView.findViewById(R.id.restriction_name);
			this.nameView = new TextBinding<>(nameLabel);
		}
	}
}

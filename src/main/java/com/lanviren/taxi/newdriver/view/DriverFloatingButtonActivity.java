package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import app.base.BaseActivity;

import binding.TextBinding;

import contract.TextContract;

import core.CreditInfoPresenter;
import core.CreditInfoState;

import floating.FloatingButtonScreen;

import helpers.ActivityHelper;

import listeners.CheckedChangeListener;

import mvp.Presenters;

import settings.FloatingButtonSettings;

import taxi222.driver.R;

import ui.LayoutHelper;

/**
 * Screen with a switch bound to FloatingButtonSettings. Views are resolved lazily on first access.
 */
public final class DriverFloatingButtonActivity
           extends
              	BaseActivity
	               <CreditInfoState,
		            CreditInfoPresenter,
		       		Presenters.PresenterHolder<DriverFloatingButtonActivity>>
	            implements FloatingButtonScreen  {

	public static final int DEFAULT_STATE = 0;

	/**
	 * Lazy lookups call findViewById, so they are valid only after onCreate sets the layout.
	 */
	public final yk.j_2 switchLazy = new yk.j_2(new fl.a_2() {
		@Override
		public Object a() {
			return (SwitchCompat) findViewById(R.id.driver_floating_button_switch);
		}
	});

	public final yk.j_2 titleLazy = new yk.j_2(new fl.a_2() {
		@Override
		public Object a() {
			return new TextBinding<>(DriverFloatingButtonActivity.this, R.id.toolbar_title);
		}
	});

	public final yk.j_2 messageLazy = new yk.j_2(new fl.a_2() {
		@Override
		public Object a() {
			return new TextBinding<>(DriverFloatingButtonActivity.this, R.id.driver_floating_button_message);
		}
	});

	public final yk.j_2 switchHintLazy = new yk.j_2(new fl.a_2() {
		@Override
		public Object a() {
			return new TextBinding<>(DriverFloatingButtonActivity.this, R.id.driver_floating_button_switch_hint);
		}
	});

	@Override
	public final TextContract getTitleView() {
		return (TextBinding) titleLazy.getValue();
	}

	@Override
	public final TextContract getMessageView() {
		return (TextBinding) messageLazy.getValue();
	}

	@Override
	public final TextContract getSwitchHintView() {
		return (TextBinding) switchHintLazy.getValue();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutHelper.setContentLayout(this, R.layout.driver_floating_button);
		ActivityHelper.initToolbar(this);

		final f.a_2 actionBar = I5();
		if (actionBar != null) {
			actionBar.n(true);
		}

		LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);

		((SwitchCompat) switchLazy.getValue()).setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
	}

	@Override
	public final void onResume() {
		// Reloads the stored setting on every resume so changes made elsewhere show. setChecked
		// notifies the listener from onCreate whenever the value changes.
		super.onResume();
		((SwitchCompat) switchLazy.getValue()).setChecked(FloatingButtonSettings.isEnabled(this));
	}
}

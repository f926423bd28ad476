/*
 * A settings screen with one switch for the floating button, plus title, message and hint texts
 * exposed through FloatingButtonScreen. Views are bound lazily on first use, after onCreate sets
 * the layout. The switch gets its change listener once in onCreate. onResume resyncs its checked
 * state from FloatingButtonSettings each time the screen comes back to the foreground.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import app.base.BaseActivity;

import binding.TextBinding;

import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import floating.FloatingButtonScreen;

import helper.ActivityHelper;

import ai.CheckedChangeListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import settings.FloatingButtonSettings;

import taxi222.driver.R;

import layout.LayoutHelper;

import presenter.Screen;

public final class DriverFloatingButtonActivity
           extends
              	BaseActivity
	               <CreditInfoState,
		            CreditInfoPresenter,
		       		Screen.PresenterHolder<DriverFloatingButtonActivity>>
	            implements FloatingButtonScreen  {

	public static final int DEFAULT_STATE = 0;

	/**
	 * The switch is held as Object; each use casts it back to SwitchCompat.
	 */
	public final Lazy<Object> switchLazy = LazyKt.lazy(new Function0<Object>() {
		@Override
		public Object invoke() {
			return (SwitchCompat) findViewById(R.id.driver_floating_button_switch);
		}
	});

	public final Lazy<Object> titleLazy = LazyKt.lazy(new Function0<Object>() {
		@Override
		public Object invoke() {
			return new TextBinding<>(DriverFloatingButtonActivity.this, R.id.toolbar_title);
		}
	});

	public final Lazy<Object> messageLazy = LazyKt.lazy(new Function0<Object>() {
		@Override
		public Object invoke() {
			return new TextBinding<>(DriverFloatingButtonActivity.this, R.id.driver_floating_button_message);
		}
	});

	public final Lazy<Object> switchHintLazy = LazyKt.lazy(new Function0<Object>() {
		@Override
		public Object invoke() {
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

	/**
	 * The switch listener is installed last, after the layout is set, because switchLazy finds the
	 * switch by id on first access.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutHelper.setContentLayout(this, R.layout.driver_floating_button);
		ActivityHelper.setupToolbar(this);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		LayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);

		((SwitchCompat) switchLazy.getValue()).setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
	}

	/**
	 * After super.onResume the switch is set from the stored setting; setChecked notifies the
	 * listener installed in onCreate whenever the value actually changes.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		((SwitchCompat) switchLazy.getValue()).setChecked(FloatingButtonSettings.isEnabled(this));
	}
}

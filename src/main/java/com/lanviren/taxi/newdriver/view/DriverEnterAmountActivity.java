/*
 * A screen for entering an amount. It implements AmountScreen by exposing bindings for the title,
 * the currency label, the amount field, that field's watcher and a Done button. onCreate sets the
 * layout and toolbar and creates every binding, so each getter returns null until onCreate has
 * run.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import amount.AmountScreen;

import app.base.BaseActivity;

import binding.AmountEditHolder;
import binding.ButtonBinding;
import binding.TextBinding;

import contract.ButtonContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import helper.ActivityHelper;

import presenter.Screen;

import taxi222.driver.R;

import layout.LayoutHelper;

public class DriverEnterAmountActivity
             extends BaseActivity<CreditInfoState,
		                          CreditInfoPresenter,
		 	                      Screen.PresenterHolder>
	                    implements AmountScreen {

	public AmountEditHolder amountInput;
	public TextBinding      currencyView;
	public TextBinding      titleView;
	public ButtonBinding doneButton;

	/**
	 * Wraps the same EditText as amountInput and is exposed as a ButtonContract through
	 * getAmountWatcher.
	 */
	public AmountTextWatcher amountWatcher;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutHelper.setContentLayout(this, R.layout.driver_enter_amount);
		ActivityHelper.setupToolbar(this);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// The layout's toolbar must contain toolbar_title and toolbar_button_right, or the lookups
		// below return null and setText throws.
		final Toolbar toolbar =
				findViewById(R.id.toolbar);
		final TextView toolbarTitle =
				toolbar.findViewById(R.id.toolbar_title);
		final TextView toolbarButtonRight =
				toolbar.findViewById(R.id.toolbar_button_right);

		// The right toolbar button becomes the Done action, and doneButton binds to the same id.
		toolbarButtonRight.setText(getString(R.string.General_ActionBar_Done));

		toolbar.setNavigationIcon(
				ContextCompat.getDrawable(
						this,
						R.drawable.ic_header_back_arrow_white));

		// Title text goes to the toolbar's own label rather than the action bar title.
		titleView = new TextBinding<>(toolbarTitle);
		doneButton = new ButtonBinding<>(this, R.id.toolbar_button_right);

		EditText editNumber = findViewById(R.id.driver_amount_edit);

		amountInput = new AmountEditHolder(editNumber);
		amountWatcher = new AmountTextWatcher(editNumber);
		// The currency label is looked up by the drover_amount_currency id as it stands in the
		// layout.
		currencyView = new TextBinding<>(this, R.id.drover_amount_currency);
	}

	@Override
	public final TextContract getCurrencyView() {
		return currencyView;
	}

	@Override
	public final ButtonContract getAmountWatcher() {
		return amountWatcher;
	}

	@Override
	public final AmountEditHolder getAmountInput() {
		return amountInput;
	}

	@Override
	public final TextContract getTitleView() {
		return titleView;
	}

	@Override
	public final ButtonContract getDoneButton() {
		return doneButton;
	}
}

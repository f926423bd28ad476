/*
 * Shows the outcome of a payment: a status image, status text, progress, a rate button, the
 * passenger's name and avatar, and a toolbar title and action button. Each binding is a plain
 * field that onCreate fills after the layout is set, and the getters return these fields directly,
 * so calling them before onCreate gives null.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import contract.ButtonContract;
import contract.AvatarContract;
import contract.ValueContract;
import contract.TextContract;

import com.lanviren.taxi.driver.widget.UserAvatarView;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.ProgressBinding;
import binding.TextBinding;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import helper.ActivityHelper;

import layout.LayoutHelper;

import paymentstatus.PaymentStatusView;

import presenter.Screen;

import taxi222.driver.R;

import holder.AvatarHolder;

public class DriverPaymentStatusActivity extends
	BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder>
	implements PaymentStatusView {

	public StatusImageBinder statusImage;
	public TextBinding statusText;
	public ProgressBinding progress;
	public StatusRateButton rateButton;
	public TextBinding toolbarTitle;
	public ButtonBinding toolbarButton;
	public TextBinding nameText;
	public AvatarHolder avatar;

	@Override
	public final ValueContract<PaymentStatusView.Status> getStatusImage() {
		return this.statusImage;
	}

	@Override
	public final TextContract getStatusText() {
		return this.statusText;
	}

	@Override
	public final ValueContract<Float> getProgress() {
		return this.progress;
	}

	@Override
	public final ButtonContract getRateButton() {
		return this.rateButton;
	}

	@Override
	public final ButtonContract getToolbarButton() {
		return toolbarButton;
	}

	@Override
	public final TextContract getToolbarTitle() {
		return this.toolbarTitle;
	}

	@Override
	public final TextContract getNameText() {
		return this.nameText;
	}

	@Override
	public final AvatarContract getAvatar() {
		return avatar;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutHelper.setContentLayout(this, R.layout.driver_payment_status);
		ActivityHelper.setupToolbar(this);

		Toolbar toolbar = findViewById(R.id.toolbar);
		// Removes the toolbar's navigation icon, so this screen shows no back or close arrow in
		// the toolbar.
		toolbar.setNavigationIcon(null);
		toolbarTitle = new TextBinding<>((TextView) toolbar.findViewById(R.id.toolbar_title));
		TextView rightButton = toolbar.findViewById(R.id.toolbar_button_right);
		// The right-hand toolbar button is made visible before it is wrapped, so it serves as this
		// screen's toolbar action.
		rightButton.setVisibility(View.VISIBLE);
		toolbarButton = new ButtonBinding<>(rightButton);
		statusText = new TextBinding<>(this, R.id.driver_payment_status_status);
		// Maps a payment status value onto the image view, as StatusImageBinder describes.
		statusImage = new StatusImageBinder((ImageView) findViewById(R.id.driver_payment_status_image));
		nameText = new TextBinding<>(this, R.id.driver_payment_status_name);
		avatar = new AvatarHolder((UserAvatarView) findViewById(R.id.driver_payment_status_passenger_photo));
		progress = new ProgressBinding<>(this);
		// StatusRateButton finds its own button by id in this activity, so it too must be built
		// after the layout is set.
		rateButton = new StatusRateButton(this);
	}
}

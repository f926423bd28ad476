/*
 * Shows the driver's profile menu, a screen of buttons for info, car, documents, work profile and
 * deletion, plus a toolbar progress indicator and action button. The class is generic over its
 * state and presenter types, which are bounded by CreditInfoState and CreditInfoPresenter.
 * onCreate sets the layout and configures the toolbar, then stores each binding in a field that
 * its getter returns unchanged; before onCreate, every getter returns null.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.ProgressBarHolder;

import contract.ButtonContract;
import contract.HeaderContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import helper.ActivityHelper;

import layout.LayoutHelper;

import presenter.Screen;

import profile.ProfileView;

import taxi222.driver.R;

public class DriverProfileActivity<TActor extends CreditInfoState, TChildManager extends CreditInfoPresenter> extends
	BaseActivity<TActor, TChildManager, Screen.PresenterHolder>
	implements ProfileView {
	public ProgressBarHolder toolbarProgress;
	public ButtonBinding toolbarButton;
	public ProfileInfoButton profileInfoButton;
	public ProfileCarButton carButton;
	public ProfileDocumentsButton documentsButton;
	public ProfileWorkButton workProfileButton;
	public ProfileDeleteButton deleteProfileButton;

	@Override
	public final HeaderContract getToolbarProgress() {
		return toolbarProgress;
	}

	@Override
	public final ButtonContract getToolbarButton() {
		return toolbarButton;
	}

	@Override
	public final ButtonContract getProfileInfoButton() {
		return profileInfoButton;
	}

	@Override
	public final ButtonContract getCarButton() {
		return carButton;
	}

	@Override
	public final ButtonContract getWorkProfileButton() {
		return workProfileButton;
	}

	@Override
	public final ButtonContract getDocumentsButton() {
		return documentsButton;
	}

	@Override
	public final ButtonContract getDeleteProfileButton() {
		return deleteProfileButton;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LayoutHelper.setContentLayout(this, R.layout.user_profile);
		ActivityHelper.setupToolbar(this);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		// A close icon replaces the default up arrow for this screen.
		toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_close_white));

		toolbarProgress = new ProgressBarHolder<>(this, R.id.toolbarProgressBar);
		toolbarButton = new ButtonBinding<>(this, R.id.toolbar_button_right);
		// Each label is looked up separately and given to its button binding. The binding wraps
		// the surrounding button by its own id, while text sent to setValue goes to this label.
		TextView profileInfoButtonText = findViewById(R.id.profile_info_button_text);
		TextView profileCarButtonText = findViewById(R.id.profile_car_button_text);
		TextView profileWorkButtonText = findViewById(R.id.work_profile_button_text);
		TextView profileDocumentsButtonText = findViewById(R.id.profile_documents_button_text);
		TextView deleteProfileButtonText = findViewById(R.id.delete_profile_button_text);
		profileInfoButton = new ProfileInfoButton(this, profileInfoButtonText);
		carButton = new ProfileCarButton(this, profileCarButtonText);
		workProfileButton = new ProfileWorkButton(this, profileWorkButtonText);
		documentsButton = new ProfileDocumentsButton(this, profileDocumentsButtonText);
		deleteProfileButton = new ProfileDeleteButton(this, deleteProfileButtonText);
	}
}

package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import binding.ButtonBinding;

import contract.ButtonContract;
import contract.HeaderContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import deletion.ProfileDeletionView;

import helper.ActivityHelper;

import loading.LoadingIndicator;

import presenter.Screen;

import taxi222.driver.R;

/**
 * Profile deletion screen. Its bindings come from factories whose bodies call findViewById, so the
 * getters work only after onCreate has set the layout.
 */
public final class DriverProfileDeletionActivity extends
	BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>>
	implements ProfileDeletionView {
	public final yk.j_2 deleteButton;
	public final yk.j_2 cancelButton;
	public final yk.j_2 progress;

	public DriverProfileDeletionActivity() {
		final class DeleteButtonFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverProfileDeletionActivity.this,
					R.id.profile_deletion_delete_button);
			}
		}
		deleteButton = new yk.j_2<>(new DeleteButtonFactory());
		final class CancelButtonFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new ButtonBinding<>(DriverProfileDeletionActivity.this,
					R.id.profile_deletion_cancel_button);
			}
		}
		cancelButton = new yk.j_2<>(new CancelButtonFactory());
		final class ProgressFactory extends gl.g_2 implements fl.a_2 {
			@Override
			public final Object a() {
				return new LoadingIndicator(DriverProfileDeletionActivity.this);
			}
		}
		progress = new yk.j_2<>(new ProgressFactory());
	}

	@Override
	public final ButtonContract getDeleteButton() {
		return (ButtonContract) deleteButton.getValue();
	}

	@Override
	public final ButtonContract getCancelButton() {
		return (ButtonContract) cancelButton.getValue();
	}

	@Override
	public final HeaderContract getProgress() {
		return (HeaderContract) progress.getValue();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ActivityHelper.setContentView(this, R.layout.profile_deletion);

		// Shifts the content below the top inset
		final class ContentPaddingUpdater extends gl.g_2 implements fl.l_2 {
			@Override
			public final Object b(Object obj) {
				// Only the top padding is replaced, and by the inset value, so repeated calls do
				// not add up. Left, right and bottom keep their current values, and a fractional
				// value is truncated by intValue.
				int paddingTop = ((Number) obj).intValue();
				View view = DriverProfileDeletionActivity.this.findViewById(
					R.id.profile_deletion_content
				);
				w.d_2.i(view, "findViewById<View>(R.id.profile_deletion_content)");
				view.setPadding(
					view.getPaddingLeft(),
					paddingTop,
					view.getPaddingRight(),
					view.getPaddingBottom()
				);
				return yk.i_2.a;
			}
		}
		// Registered after the layout is set, because the callback looks up
		// profile_deletion_content every time it runs.
		ActivityHelper.setOnInsetsChanged(this, new ContentPaddingUpdater());
	}
}

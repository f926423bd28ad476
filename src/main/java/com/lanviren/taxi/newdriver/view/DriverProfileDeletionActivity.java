/*
 * Shows the profile deletion screen with delete and cancel buttons and a loading indicator. Each
 * of these is built lazily on its first getter call and cast to the contract ProfileDeletionView
 * expects. onCreate sets the layout and registers a callback that resets the content's top padding
 * to the current top inset whenever insets change.
 */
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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import layout.LayoutHelper;

import loading.LoadingIndicator;

import presenter.Screen;

import taxi222.driver.R;

public final class DriverProfileDeletionActivity extends
	BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>>
	implements ProfileDeletionView {
	/**
	 * Filled in the constructor, and each is evaluated only on first getValue, which has to come
	 * after onCreate sets the layout.
	 */
	public final Lazy<Object> deleteButton;
	public final Lazy<Object> cancelButton;
	public final Lazy<Object> progress;

	public DriverProfileDeletionActivity() {
		final class DeleteButtonFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverProfileDeletionActivity.this,
					R.id.profile_deletion_delete_button);
			}
		}
		deleteButton = LazyKt.lazy(new DeleteButtonFactory());
		final class CancelButtonFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new ButtonBinding<>(DriverProfileDeletionActivity.this,
					R.id.profile_deletion_cancel_button);
			}
		}
		cancelButton = LazyKt.lazy(new CancelButtonFactory());
		final class ProgressFactory implements Function0<Object> {
			@Override
			public final Object invoke() {
				return new LoadingIndicator(DriverProfileDeletionActivity.this);
			}
		}
		progress = LazyKt.lazy(new ProgressFactory());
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
		LayoutHelper.setContentLayout(this, R.layout.profile_deletion);

		// Shifts the content below the top inset
		final class ContentPaddingUpdater implements Function1<Object, Object> {
			@Override
			public final Object invoke(Object topInset) {
				// The inset arrives untyped and is unboxed through Number; a value that is not a
				// Number would throw a ClassCastException.
				int paddingTop = ((Number) topInset).intValue();
				// The view is looked up again on every inset change rather than cached.
				View view = DriverProfileDeletionActivity.this.findViewById(
					R.id.profile_deletion_content
				);
				// Throws at once if the layout has no view with this id.
				Intrinsics.checkNotNullExpressionValue(view, "findViewById<View>(R.id.profile_deletion_content)");
				// Only the top padding is replaced, and the other sides keep their current values,
				// so repeated calls do not add up. For example, an inset of 48 sets the top
				// padding to 48 whatever it was before.
				view.setPadding(
					view.getPaddingLeft(),
					paddingTop,
					view.getPaddingRight(),
					view.getPaddingBottom()
				);
				// Unit is returned only to satisfy the Function1 signature.
				return Unit.INSTANCE;
			}
		}
		ActivityHelper.setOnInsetsChanged(this, new ContentPaddingUpdater());
	}
}

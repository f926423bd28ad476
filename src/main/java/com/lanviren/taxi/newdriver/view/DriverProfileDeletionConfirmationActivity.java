/*
 * Backs the profile-deletion confirmation screen as a ProfileDeletionView, handing the presenter a
 * confirm button, a verification-code text and a toolbar through contract-typed getters. Each of
 * the three bindings is built lazily on first getter call and then reused. onCreate installs the
 * layout and styles the toolbar with an up action and a close icon, and onPause hides the soft
 * keyboard before the activity loses focus.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import binding.ButtonBinding;
import binding.TextBinding;
import binding.ToolbarBinding;

import contract.ButtonContract;
import contract.TextContract;
import contract.ToolbarContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import helper.ActivityHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import layout.LayoutHelper;

import presenter.Screen;

import profiledeletion.ProfileDeletionView;

import taxi222.driver.R;

public final class DriverProfileDeletionConfirmationActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, Screen.PresenterHolder<?>> implements ProfileDeletionView {
    /**
     * Built on the first getValue call rather than when the activity object is constructed;
     * Kotlin's default lazy runs the initializer once and caches the instance for later calls.
     */
    public final Lazy<Object> confirmButton = LazyKt.lazy(new Function0<Object>() {
        @Override
        public final Object invoke() {
            return new ButtonBinding<>(DriverProfileDeletionConfirmationActivity.this, R.id.profile_deletion_confirm_button);
        }
    });
    public final Lazy<Object> verificationCodeText = LazyKt.lazy(new Function0<Object>() {
        @Override
        public final Object invoke() {
            return new TextBinding<>(DriverProfileDeletionConfirmationActivity.this, R.id.profile_deletion_verification_code_text);
        }
    });
    public final Lazy<Object> toolbarController = LazyKt.lazy(new Function0<Object>() {
        @Override
        public final Object invoke() {
            return new ToolbarBinding(DriverProfileDeletionConfirmationActivity.this);
        }
    });

    @Override
    public final TextContract getVerificationCodeText() {
        // The Lazy is typed as Object, so the getter casts to the contract type; a binding that
        // does not implement TextContract would fail here with a ClassCastException on first
        // access.
        return (TextContract) this.verificationCodeText.getValue();
    }

    @Override
    public final ButtonContract getConfirmButton() {
        return (ButtonContract) this.confirmButton.getValue();
    }

    @Override
    public final ToolbarContract getToolbarController() {
        return (ToolbarContract) this.toolbarController.getValue();
    }

    @Override
    public final void onPause() {
        // Only the focused view can close the soft keyboard, so hiding is skipped when nothing has
        // focus; it runs before super.onPause so the keyboard is gone while the window still
        // belongs to this activity.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ActivityHelper.hideKeyboard(this, currentFocus);
        }
        super.onPause();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before the findViewById calls below, which return null
        // when the view is not in the current layout.
        LayoutHelper.setContentLayout(this, R.layout.profile_deletion_confirmation);
        ActivityHelper.setupToolbar(this);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when no support action bar is installed, so the up flag
        // is set only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The layout is expected to contain a toolbar; only the title inside it is null-checked.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            // The title is hidden but still takes its space in the
            // toolbar.
            titleView.setVisibility(View.INVISIBLE);
        }
        // Replaces the default up arrow with a close icon while keeping the up behaviour enabled
        // above.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_header_close_white));
    }
}

/*
 * Shows the registration-completed screen as a RegistrationCompletedView, giving the presenter a
 * message text, an OK button, a switch-account button, the toolbar's navigation control and a
 * progress-dialog switch. onCreate builds the toolbar with a close icon, a non-cancelable progress
 * dialog and a ToolbarHelper that wraps the action bar, toolbar and icon. Taps on the up (home)
 * item are routed to that helper instead of the default up handling.
 */
package com.lanviren.taxi.newdriver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.base.ProgressDialog;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;

import taxi222.driver.R;

import binding.ButtonBinding;
import binding.TextBinding;

import registration.RegistrationCompletedView;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import presenter.Screen;

import layout.LayoutHelper;

import helper.ActivityHelper;

public class DriverRegistrationCompletedActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter,Screen.PresenterHolder> implements RegistrationCompletedView {

    public TextBinding registerCompletedMessage;
    public ButtonBinding switchAccountButton;
    public ButtonBinding okButton;
    public ToolbarHelper toolbarHelper;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutHelper.setContentLayout(this, R.layout.registration_completed);

        ActivityHelper.setupToolbar(this);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Kept in a local so the same drawable both appears on the toolbar and is passed to
        // ToolbarHelper below.
        final Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_header_close_white);
        toolbar.setNavigationIcon(navigationIcon);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.General_Progress));
        // Not cancelable, so the user cannot dismiss the dialog with back or an outside tap; only
        // setVisible(false) closes it.
        progressDialog.setCancelable(false);

        // actionBar may be null here, since the up flag above was guarded rather than required.
        toolbarHelper = new ToolbarHelper(actionBar, toolbar, navigationIcon);

        registerCompletedMessage = new TextBinding<>(this, R.id.register_completed_message);
        okButton = new ButtonBinding<>(this, R.id.register_completed_ok_button);
        switchAccountButton = new ButtonBinding<>(this, R.id.register_completed_switch_account_button);
    }

    @Override
    public final ButtonContract getOkButton () {
        return okButton;
    }

    @Override
    public final TextContract getRegisterCompletedMessage() {
        return registerCompletedMessage;
    }

    @Override
    public final ButtonContract getToolbarHelper() {
        return toolbarHelper;
    }

    @Override
    public final HeaderContract getProgressDialogController() {
        // A new adapter object is returned on each call; setText and setEnabled are deliberately
        // empty, so only visibility reaches the dialog, which is shown for true and dismissed for
        // false.
        return new HeaderContract() {
            @Override
            public final void setText(String text) {
            }

            @Override
            public final void setEnabled(boolean isEnabled) {
            }

            @Override
            public final void setVisible(boolean isVisible) {
                if (isVisible) {
                    progressDialog.show(DriverRegistrationCompletedActivity.this);
                } else {
                    progressDialog.dismiss();
                }

            }
        };
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The home item is the toolbar's up/close button; handing it to toolbarHelper and
        // returning true consumes the tap, so the default handling in the superclass is skipped.
        if (item.getItemId() == android.R.id.home) {
            toolbarHelper.onNavigationClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final ButtonContract getSwitchAccountButton() {
        return switchAccountButton;
    }
}

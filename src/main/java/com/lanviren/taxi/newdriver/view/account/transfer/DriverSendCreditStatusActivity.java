/*
 * Result screen for a credit transfer: it shows the recipient, the amount, a status-styled title
 * and an error description, and offers OK, try again and cancel buttons through
 * SendCreditStatusContract. All holders are created in onCreate once the layout is set, so the
 * getters return null before that. Unlike the send screen, no toolbar is set up here, and back
 * navigation uses a plain BackButtonNavigation that is not tied to any toolbar.
 */
package com.lanviren.taxi.newdriver.view.account.transfer;

import android.os.Bundle;

import app.base.BaseActivity;

import contract.ButtonContract;
import contract.StatusComponent;
import contract.TextContract;

import credit.SendCreditStatusContract;

import layout.LayoutHelper;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import presenter.Screen.PresenterHolder;

import binding.BackButtonNavigation;
import binding.ButtonBinding;
import binding.TextBinding;

public class DriverSendCreditStatusActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder> implements SendCreditStatusContract {

    public TextBinding nameView;
    public TextBinding amountView;
    public TextBinding phoneView;
    public TextBinding plateView;
    /**
     * Title whose text style follows the transfer status through StatusTitleStyle.textStyleFor.
     */
    public StatusTitleStyle titleView;
    public ButtonBinding okButton;
    public ButtonBinding tryAgainButton;
    public ButtonBinding cancelButton;
    public TextBinding errorDescriptionView;
    /**
     * Created without a toolbar, so this back button has no navigation icon of its own to show or
     * hide.
     */
    public BackButtonNavigation backNavigation;

    @Override
    public final ButtonContract getOkButton() {
        return okButton;
    }

    @Override
    public final TextContract getPlateView() {
        return plateView;
    }

    @Override
    public final ButtonContract getBackButton() {
        return backNavigation;
    }

    @Override
    public final StatusComponent getTitleView() {
        return titleView;
    }

    @Override
    public final ButtonContract getTryAgainButton() {
        return tryAgainButton;
    }

    @Override
    public final TextContract getNameView() {
        return nameView;
    }

    @Override
    public final TextContract getPhoneView() {
        return phoneView;
    }

    @Override
    public final ButtonContract getCancelButton() {
        return cancelButton;
    }

    @Override
    public final TextContract getErrorDescriptionView() {
        return errorDescriptionView;
    }

    @Override
    public final TextContract getAmountView() {
        return amountView;
    }

    /**
     * Does not call super; the back key acts only through the back button's click, the same as on
     * the send screen.
     */
    @Override
    public final void onBackPressed() {
        backNavigation.click();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutHelper.setContentLayout(this, taxi222.driver.R.layout.credit_transfer_status);

        // The holders are built only after setContentLayout, because they refer to views by id in
        // that layout.
        backNavigation = new BackButtonNavigation();
        titleView = new StatusTitleStyle(this);
        amountView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_status_amount);
        nameView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_status_name);
        phoneView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_status_phone_number);
        plateView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_status_plate_number);
        errorDescriptionView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_status_error_description);
        okButton = new ButtonBinding<>(this, taxi222.driver.R.id.credit_transfer_status_ok);
        cancelButton = new ButtonBinding<>(this, taxi222.driver.R.id.credit_transfer_status_cancel);
        tryAgainButton = new ButtonBinding<>(this, taxi222.driver.R.id.credit_transfer_status_try_again);
    }
}

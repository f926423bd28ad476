/*
 * Form screen for sending credit: it shows recipient name, phone and plate, an amount text, an
 * amount edit field, a notes field and a confirm button, all exposed through SendCreditContract.
 * Every holder is created in onCreate after the content layout is set, so the getters return null
 * before onCreate runs. The hardware back key and the toolbar up arrow both go to the same
 * ToolbarBackNavigation.click, and whoever handles that button decides what back does.
 */
package com.lanviren.taxi.newdriver.view.account.transfer;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.NotesFieldProvider;
import contract.TextContract;

import credit.SendCreditContract;

import helper.ActivityHelper;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import presenter.Screen.PresenterHolder;

import layout.LayoutHelper;

import binding.AmountEditHolder;
import binding.ButtonBinding;
import binding.EditTextHolder;
import binding.ProgressBarHolder;
import binding.TextBinding;
import widget.ViewTouchListener;

public class DriverSendCreditActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder> implements SendCreditContract {

    public TextBinding nameView;

    public TextBinding phoneView;

    public TextBinding plateView;

    public TextBinding amountTextView;

    public AmountEditHolder amountEditHolder;

    public EditTextHolder notesView;

    public ButtonBinding confirmButton;

    public ProgressBarHolder progressBar;

    /**
     * Wraps the toolbar so the back button can also hide or show its navigation arrow;
     * getBackButton returns it as a ButtonContract.
     */
    public ToolbarBackNavigation backNavigation;

    @Override
    public final TextContract getPhoneView() {
        return phoneView;
    }

    @Override
    public final TextContract getNameView() {
        return nameView;
    }

    @Override
    public final NotesFieldProvider getNotesView() {
        return notesView;
    }

    @Override
    public final TextContract getPlateView() {
        return plateView;
    }

    @Override
    public final ButtonContract getConfirmButton() {
        return confirmButton;
    }

    @Override
    public final ButtonContract getBackButton() {
        return backNavigation;
    }

    @Override
    public final TextContract getAmountTextView() {
        return amountTextView;
    }

    @Override
    public final HeaderContract getProgressBar() {
        return progressBar;
    }

    /**
     * Does not call super, so the back key never finishes the activity directly; it acts only
     * through the back button's click.
     */
    @Override
    public final void onBackPressed() {
        backNavigation.click();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutHelper.setContentLayout(this, taxi222.driver.R.layout.credit_transfer_send_credit);
        ActivityHelper.setupToolbar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar gets the same white back arrow that ToolbarBackNavigation restores when it
        // is made visible again.
        Toolbar toolbar = (Toolbar) findViewById(taxi222.driver.R.id.toolbar);
        toolbar.setNavigationIcon(taxi222.driver.R.drawable.ic_header_back_arrow_white);
        // Keeps the soft keyboard hidden when the screen opens, even though the form has edit
        // fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        backNavigation = new ToolbarBackNavigation(toolbar);
        progressBar = new ProgressBarHolder<>(this, taxi222.driver.R.id.toolbarProgressBar);
        nameView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_send_name);
        phoneView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_send_phone_number);
        plateView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_send_plate_number);
        amountTextView = new TextBinding<>(this, taxi222.driver.R.id.credit_transfer_send_amount_text);
        amountEditHolder = new AmountEditHolder(this, taxi222.driver.R.id.credit_transfer_send_edit_amount);
        notesView = new EditTextHolder(this, taxi222.driver.R.id.credit_transfer_send_edit_notes);
        confirmButton = new ButtonBinding<>(this, taxi222.driver.R.id.credit_transfer_send_credit_ok);
        // This lookup needs the layout set earlier in onCreate; the same notes view is fetched
        // again to attach a touch listener to it.
        View notesEditText = findViewById(taxi222.driver.R.id.credit_transfer_send_edit_notes);
        notesEditText.setOnTouchListener(new ViewTouchListener(notesEditText, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; it is handled like the back key and
        // consumed by returning true, while every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            backNavigation.click();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final AmountEditHolder getAmountEditView() {
        return amountEditHolder;
    }
}

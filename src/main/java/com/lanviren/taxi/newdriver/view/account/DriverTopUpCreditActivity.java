/*
 * Builds the top-up credit screen and exposes it through TopUpView: progress, amount entry,
 * success and error texts, payment method text, an add-credit button and toolbar back navigation.
 * onCreate keeps the soft keyboard open, sets the layout and toolbar and creates all bindings.
 * createComponentFactory supplies a TopUpPresenterFactory. The toolbar home item and the system
 * back button both go through backNavigation.click().
 */
package com.lanviren.taxi.newdriver.view.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import contract.ButtonContract;
import contract.HeaderContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import layout.LayoutHelper;

import factory.ComponentFactory;

import credit.TopUpView;

import topup.TopUpPresenterFactory;

import presenter.Screen.PresenterHolder;

import taxi222.driver.R;

import helper.ActivityHelper;

import binding.AmountEditHolder;
import binding.BackButtonNavigation;
import binding.ButtonBinding;
import binding.ProgressBarHolder;
import binding.TextBinding;

public class DriverTopUpCreditActivity extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder> implements TopUpView {

  /**
   * Shared by onCreate and backNavigation's setVisible so that both show the same back arrow.
   */
  public final int backArrowIcon = R.drawable.ic_header_back_arrow_white;
  public Toolbar toolbar;
  public BackButtonNavigation backNavigation;

  public ProgressBarHolder progressBinding;
  public AmountEditHolder editAmountBinding;
  public TextBinding<TextView> successBinding;
  public TextBinding<TextView> errorBinding;
  public TextBinding<TextView> paymentMethodTextBinding;
  public ButtonBinding<android.widget.Button> addCreditButtonBinding;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Asks for the soft keyboard to be shown whenever the window receives input focus, ready for
    // the amount field.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
    );
    LayoutHelper.setContentLayout(this, R.layout.top_up_credit);

    ActivityHelper.setupToolbar(this);


    toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(backArrowIcon);
    // Hiding removes the navigation icon and showing puts the back arrow back; a null toolbar
    // leaves the icon unchanged.
    backNavigation = new BackButtonNavigation() {
      @Override
      public final void setVisible(boolean visible) {
        if (toolbar != null) {
          if (visible) {
            toolbar.setNavigationIcon(backArrowIcon);
          } else {
            toolbar.setNavigationIcon(null);
          }
        }
      }
    };

    progressBinding = new ProgressBarHolder(this, R.id.top_up_credit_progress);
    editAmountBinding = new AmountEditHolder(this, R.id.top_up_credit_edit_amount);
    successBinding = new TextBinding<>(this, R.id.top_up_credit_success);
    errorBinding = new TextBinding<>(this, R.id.top_up_credit_error);
    paymentMethodTextBinding = new TextBinding<>(this, R.id.top_up_credit_payment_method_text);
    addCreditButtonBinding = new ButtonBinding<>(this, R.id.top_up_credit_add_credit_button);
  }

  @Override
  public final ComponentFactory createComponentFactory() {
    // Passes this activity as both of the first two arguments, plus the host from
    // getPresenterHost.
    return new TopUpPresenterFactory(this, this, getPresenterHost());
  }

  @Override
  public final TextContract getSuccessText() {
    return successBinding;
  }

  @Override
  public final TextContract getErrorText() {
    return errorBinding;
  }

  @Override
  public final HeaderContract getProgress() {
    // The progress bar holder is handed out as a HeaderContract.
    return progressBinding;
  }

  @Override
  public final TextContract getPaymentMethodText() {
    return paymentMethodTextBinding;
  }

  @Override
  public final ButtonContract getAddCreditButton() {
    return addCreditButtonBinding;
  }

  @Override
  public final AmountEditHolder getEditAmount() {
    return editAmountBinding;
  }


  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Returning true marks the home item as handled, so the base class does not act on it.
      backNavigation.click();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onBackPressed() {
    // super is not called, so a back press does only what backNavigation's click does.
    backNavigation.click();
  }

  @Override
  public final ButtonContract getBackButtonNavigation() {
    return backNavigation;
  }
}

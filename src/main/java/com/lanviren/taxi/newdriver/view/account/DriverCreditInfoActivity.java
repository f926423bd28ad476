/*
 * Builds the credit account screen and exposes each part through CreditInfoView: a status text,
 * the add-credit, payment methods, payout, transaction history and send-credit buttons, a payout
 * notification, and toolbar back navigation. onCreate sets the layout and toolbar, then creates
 * every binding, so the getters return null before it runs. Row labels are looked up inside their
 * own row containers. The toolbar home item and the system back button both go through
 * backNavigation.click().
 */
package com.lanviren.taxi.newdriver.view.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import contract.ButtonContract;
import contract.StatusComponent;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;

import layout.LayoutHelper;

import credit.CreditInfoView;

import presenter.Screen.PresenterHolder;

import taxi222.driver.R;

import helper.ActivityHelper;

import binding.BackButtonNavigation;
import binding.ButtonBinding;

public class DriverCreditInfoActivity
    extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder>
    implements CreditInfoView {

  /**
   * Assigned before backNavigation is created, which reads it to swap the navigation icon.
   */
  public Toolbar toolbar;
  public BackButtonNavigation backNavigation;

  public CreditInfoStatusBinding statusBinding;
  public ButtonBinding<TextView> addCreditBinding;
  public CreditInfoPaymentMethodsBinding paymentMethodsBinding;
  public CreditInfoPayoutBinding payoutBinding;
  public CreditInfoPayoutNotificationBinding payoutNotificationBinding;
  public CreditInfoTransactionHistoryBinding transactionHistoryBinding;
  public CreditInfoSendCreditBinding sendCreditBinding;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutHelper.setContentLayout(this, R.layout.credit_info);

    ActivityHelper.setupToolbar(this);

    // With the default up arrow turned off, the toolbar shows only the close icon set below.
    ActionBar bar = getSupportActionBar();
    // getSupportActionBar returns null when no action bar is attached, so the call is guarded.
    if (bar != null) {
      bar.setDisplayHomeAsUpEnabled(false);
    }

    toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_header_close_white);
    // Hiding clears the navigation icon and showing restores the close icon; the null check skips
    // the change if the toolbar lookup found no view.
    backNavigation = new BackButtonNavigation() {
      @Override
      public final void setVisible(boolean visible) {
        if (toolbar != null) {
          if (visible) {
            toolbar.setNavigationIcon(R.drawable.ic_header_close_white);
          } else {
            toolbar.setNavigationIcon(null);
          }
        }
      }
    };

    statusBinding = new CreditInfoStatusBinding(this);

    addCreditBinding = new ButtonBinding<>(this, R.id.credit_info_add_credit);

    // Each row contains a label with the id credit_info_button_text, so the label is looked up
    // inside that row's container; an activity-wide lookup would return the first match.
    LinearLayout paymentMethodsContainer= findViewById(R.id.credit_info_payment_methods);
    paymentMethodsBinding = new CreditInfoPaymentMethodsBinding(this,
        paymentMethodsContainer.findViewById(R.id.credit_info_button_text));

    LinearLayout payoutContainer= findViewById(R.id.credit_info_payout);
    payoutBinding = new CreditInfoPayoutBinding(this,
        payoutContainer.findViewById(R.id.credit_info_button_text),
        findViewById(R.id.credit_info_payout_divider));

    // The notification container is searched for only within the payout row, and its text only
    // inside that container.
    View payoutNotificationContainer =
        payoutContainer.findViewById(R.id.credit_info_button_notification_container);
    payoutNotificationBinding = new CreditInfoPayoutNotificationBinding(this,
        payoutNotificationContainer.findViewById(R.id.credit_info_button_notification_text),
        payoutNotificationContainer);

    LinearLayout transactionsHistoryContainer= findViewById(R.id.credit_info_transaction_history);
    transactionHistoryBinding = new CreditInfoTransactionHistoryBinding(this,
        transactionsHistoryContainer.findViewById(R.id.credit_info_button_text));

    LinearLayout sendCreditContainer= findViewById(R.id.credit_info_send_credit);
    sendCreditBinding = new CreditInfoSendCreditBinding(this,
        sendCreditContainer.findViewById(R.id.credit_info_button_text),
        findViewById(R.id.credit_info_send_credit_divider));
  }


  /**
   * Returns the text unchanged; this screen applies no translation.
   */
  @Override
  public final String translate(String text) {
    return text;
  }

  @Override
  public final StatusComponent getStatus() {
    return statusBinding;
  }

  @Override
  public final ButtonContract getAddCreditButton() {
    return addCreditBinding;
  }

  @Override
  public final ButtonContract getPaymentMethodsButton() {
    return paymentMethodsBinding;
  }

  @Override
  public final ButtonContract getPayoutButton() {
    return payoutBinding;
  }

  @Override
  public final TextContract getPayoutNotificationText() {
    return payoutNotificationBinding;
  }

  @Override
  public final ButtonContract getTransactionHistoryButton() {
    return transactionHistoryBinding;
  }

  @Override
  public final ButtonContract getSendCreditButton() {
    return sendCreditBinding;
  }

  @Override
  public final ButtonContract getBackButtonNavigation() {
    return backNavigation;
  }


  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The home item is consumed here and routed to the same back action as the system back
      // button.
      backNavigation.click();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onBackPressed() {
    // super is not called, so whether the screen closes depends on what backNavigation's click
    // does.
    backNavigation.click();
  }
}

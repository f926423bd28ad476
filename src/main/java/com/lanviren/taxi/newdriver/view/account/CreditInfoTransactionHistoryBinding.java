/*
 * Button binding tied to the transaction history row id, with setValue writing the text to a label
 * view that the caller supplies rather than to the row.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.widget.TextView;

import taxi222.driver.R;

import binding.ButtonBinding;

public final class CreditInfoTransactionHistoryBinding extends ButtonBinding {

  public final TextView buttonText;

  public CreditInfoTransactionHistoryBinding(Activity activity, TextView buttonText) {
    super(activity, R.id.credit_info_transaction_history);
    this.buttonText = buttonText;
  }

  @Override
  public final void setValue(String value) {
    buttonText.setText(value);
  }
}

/*
 * Button binding tied to the payment methods row id, with setValue writing its text to a separate
 * label view that the caller supplies, not to the row itself.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.widget.TextView;

import taxi222.driver.R;

import binding.ButtonBinding;

public final class CreditInfoPaymentMethodsBinding extends ButtonBinding {

  public final TextView buttonText;


  public CreditInfoPaymentMethodsBinding(Activity activity, TextView buttonText) {
    super(activity, R.id.credit_info_payment_methods);
    this.buttonText = buttonText;
  }

  @Override
  public final void setValue(String value) {
    buttonText.setText(value);
  }
}

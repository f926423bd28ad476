/*
 * Button binding tied to the send credit row id that writes its text to a label the caller
 * supplies and hides a separate divider together with the row.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import taxi222.driver.R;

import binding.ButtonBinding;

public final class CreditInfoSendCreditBinding extends ButtonBinding {

  public final TextView buttonText;
  public final View divider;


  public CreditInfoSendCreditBinding(Activity activity, TextView buttonText, View divider) {
    super(activity, R.id.credit_info_send_credit);
    this.buttonText = buttonText;
    this.divider = divider;
  }

  @Override
  public final void setValue(String value) {
    buttonText.setText(value);
  }

  @Override
  public final void setVisible(boolean visible) {
    super.setVisible(visible);
    // GONE takes the divider out of the layout as well as out of view.
    divider.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}

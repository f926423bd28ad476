/*
 * Button binding tied to the payout row id; setValue writes to a label the caller supplies, and
 * setVisible also shows or collapses a separate divider view.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import taxi222.driver.R;

import binding.ButtonBinding;

public final class CreditInfoPayoutBinding extends ButtonBinding {

  public final TextView buttonText;
  public final View divider;


  public CreditInfoPayoutBinding(Activity activity, TextView buttonText, View divider) {
    super(activity, R.id.credit_info_payout);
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
    // GONE, not INVISIBLE, so a hidden row leaves no divider gap.
    divider.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}

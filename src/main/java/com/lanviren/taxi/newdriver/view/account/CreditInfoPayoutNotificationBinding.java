/*
 * Text binding for the payout notification: setValue writes to a supplied text view, and
 * setVisible extends the base visibility change to the enclosing container.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import taxi222.driver.R;

import binding.TextBinding;

public final class CreditInfoPayoutNotificationBinding extends TextBinding {

  public final TextView notificationText;
  public final View notificationContainer;

  public CreditInfoPayoutNotificationBinding(Activity activity, TextView notificationText,
      View notificationContainer) {
    super(activity, R.id.credit_info_button_notification_text);
    this.notificationText = notificationText;
    this.notificationContainer = notificationContainer;
  }


  @Override
  public final void setValue(String value) {
    notificationText.setText(value);
  }

  @Override
  public final void setVisible(boolean visible) {
    super.setVisible(visible);
    // Collapsing the container with GONE hides its whole area, not just the text, so no empty
    // notification space is left when it is hidden.
    notificationContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}

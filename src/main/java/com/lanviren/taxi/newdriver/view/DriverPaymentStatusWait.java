/*
 * Text binding for the payment wait status that keeps the activity's shared waiting animation in
 * step with its own visibility, enabling it when shown and disabling it when hidden.
 */
package com.lanviren.taxi.newdriver.view;

import android.widget.TextView;

import taxi222.driver.R;

import animation.WaitingAnimation;

import binding.TextBinding;

public final class DriverPaymentStatusWait extends TextBinding<TextView> {

  public final DriverPaymentActivity activity;

  public DriverPaymentStatusWait(DriverPaymentActivity activity) {
    super(activity, R.id.driver_payment_status_wait);
    this.activity = activity;
  }

  @Override
  public final void setVisible(boolean visible) {
    super.setVisible(visible);

    if (visible) {
      WaitingAnimation waitingAnimation = activity.waitingAnimation;
      waitingAnimation.enabled = true;
      // refresh runs after the flag is set so that it acts on the new value.
      waitingAnimation.refresh();
    } else {
      WaitingAnimation waitingAnimation = activity.waitingAnimation;
      waitingAnimation.enabled = false;
      waitingAnimation.refresh();
    }
  }
}

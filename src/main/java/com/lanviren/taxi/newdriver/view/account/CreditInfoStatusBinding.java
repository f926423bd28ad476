/*
 * Status binding that shows the status only through text colour: ERROR picks one colour resource,
 * and every other status, null included, picks text_head_card.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.app.Activity;
import android.widget.TextView;

import contract.StatusComponent;

import taxi222.driver.R;

import binding.StatusTextBinding;

import androidx.core.content.ContextCompat;

public final class CreditInfoStatusBinding extends StatusTextBinding<TextView> {

  public CreditInfoStatusBinding(Activity activity) {
    super(activity);
  }

  @Override
  public final void setStatus(StatusComponent.Status state) {
    int textColorRes = state == StatusComponent.Status.ERROR ? R.color.demo_round_view_background_normal : R.color.text_head_card;
    // The resource id is resolved through the view's own context.
    view.setTextColor(ContextCompat.getColor(view.getContext(), textColorRes));
  }
}

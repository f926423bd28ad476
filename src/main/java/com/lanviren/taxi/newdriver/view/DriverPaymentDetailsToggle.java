/*
 * Binds the payment screen's show-details button and arrow as a boolean toggle; setValue stores
 * the state and updateView shows it on the arrow, while setOnToggleListener wires clicks on the
 * arrow, not the button.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;
import android.widget.ImageView;

import java.util.function.Consumer;

import actions.ActionRunnable;

import taxi222.driver.R;

import clicks.ClickAdapter;

import kotlin.jvm.internal.Intrinsics;

import visibility.VisibilityUtils;

import binding.ToggleBinding;

public final class DriverPaymentDetailsToggle extends ToggleBinding<View> {

  public final ImageView arrowView;

  public DriverPaymentDetailsToggle(DriverPaymentActivity activity) {
    super(activity, R.id.driver_payment_show_details_button);

    this.arrowView = activity.findViewById(R.id.driver_payment_show_details_arrow);
  }

  @Override
  public final void setVisible(boolean visible) {
    // INVISIBLE rather than GONE, so the hidden button keeps its layout space.
    boundView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public final void setValue(Boolean value) {
    // Refresh the arrow only when the state changes.
    if (!Intrinsics.areEqual(checked, value)) {
      // Null maps to false, and it still counts as a change, because areEqual treats null and a
      // boxed false as unequal.
      checked = value != null ? value.booleanValue() : false;
      updateView();
    }
  }

  @Override
  public final void updateView() {
    VisibilityUtils.setActive(arrowView, !checked);
  }

  @Override
  public final void setOnToggleListener(Consumer<Boolean> listener) {
    this.callback = listener;
    arrowView.setOnClickListener(new ClickAdapter(new ActionRunnable(this, 24)));
  }


}

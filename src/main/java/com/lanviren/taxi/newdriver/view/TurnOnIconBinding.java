/*
 * Image binding for the turn-on page icon that turns a string icon name into a drawable.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.ImageView;

import java.util.Objects;

import taxi222.driver.R;

import binding.ImageViewBinding;

public final class TurnOnIconBinding extends ImageViewBinding<ImageView> {

  public TurnOnIconBinding(Activity activity) {
    super(activity, R.id.turn_on_page_icon);
  }

  @Override
  public final void setValue(Object value) {
    String kind = (String) value;
    // A null value throws NullPointerException and a non-String value throws ClassCastException;
    // any unmatched name, such as "parking", falls back to the attention icon.
    switch (Objects.requireNonNull(kind)) {
      case "attention":
        view.setImageResource(R.drawable.ic_attention);
        break;
      case "location":
        view.setImageResource(R.drawable.ic_location);
        break;
      default:
        view.setImageResource(R.drawable.ic_attention);
    }
  }
}

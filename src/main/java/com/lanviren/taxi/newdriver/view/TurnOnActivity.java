/*
 * Shows a full page with a title, icon, message and two buttons. onCreate creates a binding for
 * each, and the TurnOnView getters hand them out as contract types, so callers change the page
 * only through those contracts.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;

import contract.ButtonContract;
import contract.TextContract;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;
import presenter.Screen.PresenterHolder;

import taxi222.driver.R;

import layout.LayoutHelper;

import turnon.TurnOnView;

import binding.ButtonBinding;
import binding.ImageViewBinding;
import binding.TextBinding;

public class TurnOnActivity
    extends BaseActivity<CreditInfoState, CreditInfoPresenter, PresenterHolder>
    implements TurnOnView {

  /**
   * Every binding field stays null until onCreate runs, so the getters return null before then.
   */
  public TextBinding<TextView> titleBinding;
  public TurnOnIconBinding iconBinding;
  public TextBinding<TextView> messageBinding;
  public ButtonBinding<android.widget.Button> positiveButtonBinding;
  public ButtonBinding<android.widget.Button> negativeButtonBinding;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the bindings are built so that the ids they receive belong to this page's layout.
    LayoutHelper.setContentLayout(this, R.layout.turn_on_page);

    titleBinding = new TextBinding<>(this, R.id.turn_on_page_title);
    // Uses its own class so that setValue can turn an icon name into a drawable.
    iconBinding = new TurnOnIconBinding(this);
    messageBinding = new TextBinding<>(this, R.id.turn_on_page_message);
    positiveButtonBinding = new ButtonBinding<>(this, R.id.turn_on_page_positive_button);
    negativeButtonBinding = new ButtonBinding<>(this, R.id.turn_on_page_negative_button);
  }

  // Back presses are ignored on this page.
  @Override
  public final void onBackPressed() {
  }

  @Override
  public final TextContract getTitleText() {
    return titleBinding;
  }

  @Override
  public final ImageViewBinding getIcon() {
    return iconBinding;
  }

  @Override
  public final TextContract getMessage() {
    return messageBinding;
  }

  @Override
  public final ButtonContract getPositiveButton() {
    return positiveButtonBinding;
  }

  @Override
  public final ButtonContract getNegativeButton() {
    return negativeButtonBinding;
  }
}

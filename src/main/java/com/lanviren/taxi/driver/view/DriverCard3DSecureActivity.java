package com.lanviren.taxi.driver.view;

import androidx.appcompat.widget.Toolbar;

import layout.LayoutHelper;

import payments.Base3DSecureActivity;

import helpers.ActivityHelper;
import taxi222.driver.R;

/**
 * 3-D Secure card screen: sets the layout and shows a close icon instead of a back arrow.
 */
public class DriverCard3DSecureActivity extends Base3DSecureActivity {

  @Override
  public void setUpLayout() {

    LayoutHelper.setContent(this, R.layout.card_3d_secure);
    ActivityHelper.setUp(this);

    f.a_2 actionBar = I5();
    if (actionBar != null) {
      actionBar.n(true);
    }

    final Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_header_close_a);
  }

}

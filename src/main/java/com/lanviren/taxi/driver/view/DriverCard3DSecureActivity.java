/*
 * Builds the card 3-D Secure screen layout in setUpLayout, with a toolbar whose up navigation
 * shows a close icon instead of a back arrow.
 */
package com.lanviren.taxi.driver.view;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import layout.LayoutHelper;

import payments.Base3DSecureActivity;

import helper.ActivityHelper;
import taxi222.driver.R;

public class DriverCard3DSecureActivity extends Base3DSecureActivity {

  @Override
  public void setUpLayout() {

    LayoutHelper.setContentLayout(this, R.layout.card_3d_secure);
    ActivityHelper.setupToolbar(this);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    final Toolbar toolbar = findViewById(R.id.toolbar);
    // The close icon replaces the default up arrow.
    toolbar.setNavigationIcon(R.drawable.ic_header_close_a);
  }

}

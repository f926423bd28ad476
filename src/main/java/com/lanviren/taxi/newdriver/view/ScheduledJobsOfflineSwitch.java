package com.lanviren.taxi.newdriver.view;

import listener.CheckedChangeListener;

import androidx.appcompat.widget.SwitchCompat;

import java.util.function.Consumer;

import taxi222.driver.R;

import binding.ToggleBinding;

/**
 * Switch for receiving scheduled jobs while offline.
 */
public final class ScheduledJobsOfflineSwitch extends ToggleBinding<SwitchCompat> {

  /**
   * Null until setOnToggleListener runs. Before that, updateView leaves the switch without a listener.
   */
  public CheckedChangeListener checkedListener;

  public ScheduledJobsOfflineSwitch(DriverScheduledJobsActivity activity) {
    super(activity, R.id.scheduled_jobs_receive_jobs_when_offline);
  }


  @Override
  public final void updateView() {
    // Detach the listener so that restoring the state is not reported back.
    boundView.setOnCheckedChangeListener(null);
    boundView.setChecked(checked);
    boundView.setOnCheckedChangeListener(checkedListener);
  }

  @Override
  public final void setOnToggleListener(Consumer<Boolean> listener) {
    this.callback = listener;
    // Stored so that updateView can reattach the same listener after a silent change.
    checkedListener = new CheckedChangeListener(listener, 2);
    boundView.setOnCheckedChangeListener(checkedListener);
  }
}

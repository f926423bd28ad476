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
   * Null until setListener runs. Before that, updateView leaves the switch without a listener.
   */
  public CheckedChangeListener checkedListener;

  public ScheduledJobsOfflineSwitch(DriverScheduledJobsActivity activity) {
    super(activity, R.id.scheduled_jobs_receive_jobs_when_offline);
  }


  @Override
  public final void updateView() {
    // Detach the listener so that restoring the state is not reported back.
    view.setOnCheckedChangeListener(null);
    view.setChecked(checked);
    view.setOnCheckedChangeListener(checkedListener);
  }

  @Override
  public final void setListener(Consumer<Boolean> listener) {
    this.listener = listener;
    // Stored so that updateView can reattach the same listener after a silent change.
    checkedListener = new CheckedChangeListener(listener, 2);
    view.setOnCheckedChangeListener(checkedListener);
  }
}

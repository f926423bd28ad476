package com.lanviren.taxi.newdriver.view;

import android.view.View;

import scheduledjobs.DriverScheduledJobsView;

import fl.Function1;
import fl.Function2;

import gl.f_2;

import java.util.Objects;

import w.d_2;

/**
 * Function object that calls DriverScheduledJobsActivity.createJobsViewHolder on the activity held
 * in q. The name and signature strings passed to super must match that method.
 */
public final /* synthetic */ class DriverScheduledJobsViewHolderFactory
    extends f_2 implements Function2 {
  public DriverScheduledJobsViewHolderFactory(Object obj) {
    super(obj, DriverScheduledJobsActivity.class, "createJobsViewHolder", "createJobsViewHolder(Lcom/lanviren/taxi/newdriver/controller/scheduledjobs/DriverScheduledJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;");
  }


  /**
   * Both arguments are cast without checks. Wrong types throw ClassCastException.
   */
  @Override
  public final Object invoke(Object obj, Object obj2) {
    DriverScheduledJobsView.ViewType scheduledJobsViewType = (DriverScheduledJobsView.ViewType) obj;
    Function1 inflater = (Function1) obj2;
    d_2.j(scheduledJobsViewType, "p0");
    d_2.j(inflater, "p1");
    DriverScheduledJobsActivity driverScheduledJobsActivity = (DriverScheduledJobsActivity) this.q;
    int i = DriverScheduledJobsActivity.DEFAULT_TAB_INDEX;
    Objects.requireNonNull(driverScheduledJobsActivity);
    // Ordinal 0 builds the header holder and 1 builds the job holder. Reordering the ViewType
    // constants would change which layout each type gets.
    int ordinal = scheduledJobsViewType.ordinal();
    if (ordinal == 0) {
      return new DriverScheduledJobsActivity.HeaderViewHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_scheduled_jobs_header));
    } else if (ordinal == 1) {
      return new DriverScheduledJobsActivity.JobViewHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_scheduled_jobs_item));
    } else {
      // Any other view type throws.
      throw new h1.c_2((a2.e) null);
    }
  }
}

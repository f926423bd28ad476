package com.lanviren.taxi.newdriver.view;

import android.view.View;

import fl.Function1;
import fl.Function2;

import gl.f_2;

import java.util.Objects;

import recentjobs.DriverRecentJobsView;

import w.d_2;

/**
 * Function object that calls DriverRecentJobsActivity.createRecentJobViewHolder on the activity
 * held in q. The name and signature strings passed to super must match that method.
 */
public final /* synthetic */ class DriverRecentJobsViewHolderFactory
    extends f_2 implements Function2 {
  public DriverRecentJobsViewHolderFactory(Object obj) {
    super(obj, DriverRecentJobsActivity.class, "createRecentJobViewHolder", "createRecentJobViewHolder(Lcom/lanviren/taxi/newdriver/controller/recentjobs/DriverRecentJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;");
  }


  /**
   * Both arguments are cast without checks. Wrong types throw ClassCastException.
   */
  @Override
  public final Object invoke(Object obj, Object obj2) {
    DriverRecentJobsView.ViewType recentJobsViewType = (DriverRecentJobsView.ViewType) obj;
    Function1 inflater = (Function1) obj2;
    d_2.j(recentJobsViewType, "p0");
    d_2.j(inflater, "p1");
    DriverRecentJobsActivity driverRecentJobsActivity = (DriverRecentJobsActivity) this.q;
    int i = DriverRecentJobsActivity.DEFAULT_VALUE;
    Objects.requireNonNull(driverRecentJobsActivity);
    // Ordinal 0 builds the header holder and 1 builds the job item holder. Reordering the ViewType
    // constants would swap the layouts.
    int ordinal = recentJobsViewType.ordinal();
    if (ordinal == 0) {
      return new DriverRecentJobsActivity.RecentJobHeaderHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_recent_jobs_header));
    } else if (ordinal == 1) {
      return new DriverRecentJobsActivity.RecentJobItemHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_recent_jobs_item));
    } else {
      // Any other view type throws.
      throw new h1.c_2((a2.e) null);
    }
  }
}

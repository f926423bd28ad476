/*
 * Adapts the activity's view holder creation to a two-argument function: invoke checks both
 * arguments, maps the row type to a layout, inflates it through the supplied function and wraps
 * the view in the matching holder class.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import recentjobs.RecentJobsModel;

/**
 * Function object that calls DriverRecentJobsActivity.createRecentJobViewHolder on the activity
 * held in receiver. The name and signature strings passed to super must match that method.
 */
public final /* synthetic */ class DriverRecentJobsViewHolderFactory
    extends FunctionReferenceImpl implements Function2 {
  public DriverRecentJobsViewHolderFactory(Object receiver) {
    super(2, receiver, DriverRecentJobsActivity.class, "createRecentJobViewHolder", "createRecentJobViewHolder(Lcom/lanviren/taxi/newdriver/controller/recentjobs/DriverRecentJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", 0);
  }


  @Override
  public final Object invoke(Object typeArgument, Object inflaterArgument) {
    RecentJobsModel.RecentJobsViewType recentJobsViewType = (RecentJobsModel.RecentJobsViewType) typeArgument;
    Function1 inflater = (Function1) inflaterArgument;
    Intrinsics.checkNotNullParameter(recentJobsViewType, "p0");
    Intrinsics.checkNotNullParameter(inflater, "p1");
    DriverRecentJobsActivity driverRecentJobsActivity = (DriverRecentJobsActivity) this.receiver;
    // Throws NullPointerException when invoke runs, not when the factory is built, if the factory
    // was built with a null receiver.
    Objects.requireNonNull(driverRecentJobsActivity);
    // Dispatch is by ordinal: 0 gives the header holder and 1 the item holder, so reordering the
    // enum's constants swaps the layouts.
    int ordinal = recentJobsViewType.ordinal();
    if (ordinal == 0) {
      return new DriverRecentJobsActivity.RecentJobHeaderHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_recent_jobs_header));
    } else if (ordinal == 1) {
      return new DriverRecentJobsActivity.RecentJobItemHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_recent_jobs_item));
    } else {
      // Any ordinal above 1 throws NoWhenBranchMatchedException, so a new view type needs its own
      // branch here.
      throw new NoWhenBranchMatchedException();
    }
  }
}

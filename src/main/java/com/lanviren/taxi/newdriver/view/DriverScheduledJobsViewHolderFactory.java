/*
 * Adapts the scheduled jobs activity's holder creation to a two-argument function: invoke
 * validates the tab type and the inflater, inflates the header or job layout through the inflater
 * and wraps the view in the matching holder.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import scheduledjobs.ScheduledJobsView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Function object that calls DriverScheduledJobsActivity.createJobsViewHolder on the activity held
 * in receiver. The name and signature strings passed to super must match that method.
 */
public final /* synthetic */ class DriverScheduledJobsViewHolderFactory
    extends FunctionReferenceImpl implements Function2 {
  public DriverScheduledJobsViewHolderFactory(Object receiver) {
    super(2, receiver, DriverScheduledJobsActivity.class, "createJobsViewHolder", "createJobsViewHolder(Lcom/lanviren/taxi/newdriver/controller/scheduledjobs/DriverScheduledJobsView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", 0);
  }


  @Override
  public final Object invoke(Object typeArgument, Object inflaterArgument) {
    ScheduledJobsView.TabType scheduledJobsViewType = (ScheduledJobsView.TabType) typeArgument;
    Function1 inflater = (Function1) inflaterArgument;
    // checkNotNullParameter throws with the parameter name p0 or p1 when an argument is null.
    Intrinsics.checkNotNullParameter(scheduledJobsViewType, "p0");
    Intrinsics.checkNotNullParameter(inflater, "p1");
    DriverScheduledJobsActivity driverScheduledJobsActivity = (DriverScheduledJobsActivity) this.receiver;
    // The receiver is checked only here, so a null receiver surfaces on the first call rather than
    // in the constructor.
    Objects.requireNonNull(driverScheduledJobsActivity);
    // Ordinal 0 yields HeaderViewHolder and 1 yields JobViewHolder; the mapping depends on the
    // order in which the enum declares its constants.
    int ordinal = scheduledJobsViewType.ordinal();
    if (ordinal == 0) {
      return new DriverScheduledJobsActivity.HeaderViewHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_scheduled_jobs_header));
    } else if (ordinal == 1) {
      return new DriverScheduledJobsActivity.JobViewHolder((View) inflater.invoke(taxi222.driver.R.layout.driver_scheduled_jobs_item));
    } else {
      // A tab type with a higher ordinal throws NoWhenBranchMatchedException until a branch is
      // added.
      throw new NoWhenBranchMatchedException();
    }
  }
}

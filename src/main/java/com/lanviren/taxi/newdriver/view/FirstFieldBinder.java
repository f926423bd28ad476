/*
 * A function object that builds a new FieldViewHolder for each row view. SecondFieldBinder builds
 * the same holder type but is kept as a separate INSTANCE.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the holder of a row of the subscription's first section from the row's view. */
public final class FirstFieldBinder implements Function1<View, DriverSubscriptionDetailsActivity.FieldViewHolder> {
    public static final FirstFieldBinder INSTANCE = new FirstFieldBinder();

    @Override
    public DriverSubscriptionDetailsActivity.FieldViewHolder invoke(View view) {
        return new DriverSubscriptionDetailsActivity.FieldViewHolder(view);
    }
}

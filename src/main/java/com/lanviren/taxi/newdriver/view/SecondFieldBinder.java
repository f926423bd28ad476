/*
 * A function object that builds a new FieldViewHolder for each row view of the second section; it
 * returns the same holder type as FirstFieldBinder.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the holder of a row of the subscription's second section from the row's view. */
public final class SecondFieldBinder implements Function1<View, DriverSubscriptionDetailsActivity.FieldViewHolder> {
    public static final SecondFieldBinder INSTANCE = new SecondFieldBinder();

    @Override
    public DriverSubscriptionDetailsActivity.FieldViewHolder invoke(View view) {
        return new DriverSubscriptionDetailsActivity.FieldViewHolder(view);
    }
}

/*
 * A stateless singleton function that builds a new DetailViewHolder for each row view passed in;
 * the private constructor keeps INSTANCE the only instance.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the holder of a payment details row from its view. */
public final class DetailViewHolderFactory implements Function1<View, DriverPaymentActivity.DetailViewHolder> {
    public static final DetailViewHolderFactory INSTANCE = new DetailViewHolderFactory();

    private DetailViewHolderFactory() {
    }

    @Override
    public DriverPaymentActivity.DetailViewHolder invoke(View view) {
        return new DriverPaymentActivity.DetailViewHolder(view);
    }
}

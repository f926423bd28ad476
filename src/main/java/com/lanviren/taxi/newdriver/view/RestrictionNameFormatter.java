/*
 * A stateless singleton function that wraps each background restriction row view in a new
 * RestrictionViewHolder. Its private constructor leaves INSTANCE as the only instance.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the holder of a background restriction's row, whose name the list fills. */
public final class RestrictionNameFormatter
        implements Function1<View, DriverBackgroundRestrictionsActivity.RestrictionViewHolder> {
    public static final RestrictionNameFormatter INSTANCE = new RestrictionNameFormatter();

    private RestrictionNameFormatter() {
    }

    @Override
    public DriverBackgroundRestrictionsActivity.RestrictionViewHolder invoke(View row) {
        return new DriverBackgroundRestrictionsActivity.RestrictionViewHolder(row);
    }
}

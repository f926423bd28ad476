package com.lanviren.taxi.newdriver.view;

import android.view.View;

import java.util.function.Function;

/** Makes the holder of a background restriction's row, whose name the list fills. */
public final class RestrictionNameFormatter
        implements Function<View, DriverBackgroundRestrictionsActivity.RestrictionViewHolder> {
    public static final RestrictionNameFormatter INSTANCE = new RestrictionNameFormatter();

    private RestrictionNameFormatter() {
    }

    @Override
    public DriverBackgroundRestrictionsActivity.RestrictionViewHolder apply(View row) {
        return new DriverBackgroundRestrictionsActivity.RestrictionViewHolder(row);
    }
}

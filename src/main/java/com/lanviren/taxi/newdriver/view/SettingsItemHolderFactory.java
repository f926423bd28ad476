/*
 * A stateless singleton function that builds a new SettingsItemViewHolder for each settings row
 * view, for use wherever a view-to-holder function is wanted.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the holder of a settings row from its view. */
public final class SettingsItemHolderFactory implements Function1<View, DriverSettingsActivity.SettingsItemViewHolder> {
    public static final SettingsItemHolderFactory INSTANCE = new SettingsItemHolderFactory();

    private SettingsItemHolderFactory() {
    }

    @Override
    public DriverSettingsActivity.SettingsItemViewHolder invoke(View itemView) {
        return new DriverSettingsActivity.SettingsItemViewHolder(itemView);
    }
}

/*
 * One-instance function giving R.color.white as a colour int, read through ContextCompat from
 * whatever context is passed to each call.
 */
package app.map.marker;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.function.Function;

import taxi222.driver.R;

/** The colour of the drop-off point's icon. */
public enum DropoffIconColor implements Function<Context, Integer> {
    INSTANCE;

    @Override
    public Integer apply(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }
}

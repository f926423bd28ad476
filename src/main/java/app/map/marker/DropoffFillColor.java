/*
 * One-instance function from a context to the colour int of R.color.red, looked up through
 * ContextCompat against that context on each call.
 */
package app.map.marker;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.function.Function;

import taxi222.driver.R;

/** The drop-off point's fill colour. */
public enum DropoffFillColor implements Function<Context, Integer> {
    INSTANCE;

    @Override
    public Integer apply(Context context) {
        return ContextCompat.getColor(context, R.color.red);
    }
}

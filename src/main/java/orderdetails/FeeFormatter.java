/*
 * A stateless factory shared through INSTANCE. As a Kotlin Function1, it can be passed wherever a
 * (View) -> FeeRowHolder function is expected; each call wraps the row view in a new holder.
 */
package orderdetails;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverRecentOrderActivity;

import kotlin.jvm.functions.Function1;

/** Makes the holder of a fee row from its view. */
public final class FeeFormatter implements Function1<View, DriverRecentOrderActivity.FeeRowHolder> {
    public static final FeeFormatter INSTANCE = new FeeFormatter();

    private FeeFormatter() {
    }

    @Override
    public DriverRecentOrderActivity.FeeRowHolder invoke(View itemView) {
        return new DriverRecentOrderActivity.FeeRowHolder(itemView);
    }
}

/*
 * Binds the payment status screen's rating bar as a Float value. The presenter sets the stars, the
 * label and whether the driver may change them, and gets back only ratings the driver picks.
 */
package binding;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import java.util.function.Consumer;

import contract.ValueContract;
import taxi222.driver.R;

/** The stars of the payment status screen's rating bar: the rating shown and the one the driver picks. */
public class ProgressBinding<V extends RatingBar> implements ValueContract<Float> {
    public final V view;

    public ProgressBinding(Activity activity) {
        view = activity.findViewById(R.id.driver_payment_status_rating);
    }

    @Override
    public void setValue(Float value) {
        // A null value shows no stars.
        view.setRating(value == null ? 0 : value);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // An indicator bar ignores touches, so enabling means turning indicator mode off.
        view.setIsIndicator(!enabled);
    }

    @Override
    public void setLabel(String label) {
        view.setContentDescription(label);
    }

    @Override
    public void setListener(Consumer<Float> observer) {
        view.setOnRatingBarChangeListener(observer == null ? null : (bar, rating, fromUser) -> {
            // Only changes made by the user go out, so a presenter's setValue never echoes back to
            // the observer.
            if (fromUser) {
                observer.accept(rating);
            }
        });
    }
}

/*
 * One object serves as both a Runnable and a Consumer<String>, and the index picks which method
 * acts and how owner and value are read. For 13, run dispatches a click on the StatusButton value
 * to the callback of the SignInStatusActivity owner; for 12, accept clears the licence field's
 * error on the DriverUserInfoActivity owner and then forwards the text to the Consumer held as
 * value.
 */
package wa;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.view.DriverUserInfoActivity;
import com.lanviren.taxi.driver.view.SignInStatusActivity;

import java.util.function.Consumer;

import db.StatusButton;
import qc.SignInStatusView;
import taxi222.driver.R;

/** An action bound to its screen and a value: a status button's click (13), the licence typed (12). */
public class BoundCallback implements Runnable, Consumer<String> {
    private final Object owner;
    private final Object value;
    private final int index;

    public BoundCallback(Object owner, Object value, int index) {
        this.owner = owner;
        this.value = value;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            // value is cast inside the lambda, so a wrong type fails when the dispatched callback
            // runs, not when run is called.
            case 13:
                ((SignInStatusActivity) owner).dispatch(
                        (Consumer<SignInStatusView.Callback>) callback -> callback.onButtonClick((StatusButton) value));
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(String text) {
        switch (index) {
            case 12: // the typed licence clears the missing licence's error
                TextInputLayout layout = ((DriverUserInfoActivity<?>) owner)
                        .findViewById(R.id.user_info_license_input_layout_license);
                // The error is cleared before the text is forwarded, so any error the consumer
                // sets afterwards is the one that shows.
                layout.setError(null);
                ((Consumer<String>) value).accept(text);
                break;
        }
    }
}

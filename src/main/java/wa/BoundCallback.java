package wa;

import com.lanviren.taxi.driver.view.SignInStatusActivity;

import java.util.function.Consumer;

import db.StatusButton;
import qc.SignInStatusView;

/** An action bound to its screen and a value: the click of a status button reports that button. */
public class BoundCallback implements Runnable {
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
            case 13:
                ((SignInStatusActivity) owner).dispatch(
                        (Consumer<SignInStatusView.Callback>) callback -> callback.onButtonClick((StatusButton) value));
                break;
        }
    }
}

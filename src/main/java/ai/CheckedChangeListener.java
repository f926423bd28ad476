/*
 * Passes a switch's new state to a presenter; the index fixes both the owner's type and the
 * callback, and the owner's dispatch delivers it.
 */
package ai;

import android.widget.CompoundButton;

import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;

import java.util.function.Consumer;

import floating.FloatingButtonScreen;
import qc.SignInStatusView;

/** A switch's toggle, reported to the presenter of the screen that owns it: 0 sign-in status, 1 floating button. */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int index;

    public CheckedChangeListener(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // No default: any other index ignores the change, while a wrong owner type throws a
        // ClassCastException.
        switch (index) {
            // checked is the switch's state after the change and is passed on unchanged.
            case 0:
                ((SignInStatusActivity) owner).dispatch(
                        (Consumer<SignInStatusView.Callback>) callback -> callback.onShowUpdateChanged(checked));
                break;
            case 1:
                ((DriverFloatingButtonActivity) owner).dispatch(
                        (Consumer<FloatingButtonScreen.Callback>) callback -> callback.onFloatingButtonChanged(checked));
                break;
        }
    }
}

/*
 * With index 2, passes the view id of a tapped side menu item to the main activity's model through
 * onSideMenuItem; other indices ignore the id.
 */
package mainscreen;

import java.util.function.IntConsumer;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

/** What the main screen's frame reports to the screen: 2 = a row of the side menu, by its view id, to the model. */
public final class ActivityCallback implements IntConsumer {
    public final DriverMainActivity activity;
    public final int index;

    public ActivityCallback(DriverMainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(int id) {
        if (index == 2) {
            // getModel is read on every call, so the id goes to whichever model the activity holds
            // at tap time.
            activity.getModel().onSideMenuItem(id);
        }
    }
}

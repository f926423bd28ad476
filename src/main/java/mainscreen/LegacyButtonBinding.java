/*
 * Binds an image button by view id through ImageButtonBinding, passing it only the activity and
 * the id.
 */
package mainscreen;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import binding.ImageButtonBinding;

/** The radius buttons below Android 5, which the app no longer runs on (its minimum is Android 7). */
public final class LegacyButtonBinding extends ImageButtonBinding {

    public LegacyButtonBinding(DriverMainActivity activity, DriverMainActivity owner, int id) {
        super(activity, id);
    }
}

/*
 * A Kotlin Function0 that runs the main activity's superclass back handling through a static
 * helper and returns Unit, for code that takes a Kotlin function.
 */
package mainscreen;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Back before Android 12: the default back handling of the main screen. */
public final class FallbackAction implements Function0<Unit> {
    public final DriverMainActivity activity;

    public FallbackAction(DriverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // Goes through a static method on the activity, since a super call can only be made from
        // inside that class.
        DriverMainActivity.performSuperBackPressed(activity);
        return Unit.INSTANCE;
    }
}

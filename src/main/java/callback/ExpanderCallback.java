/*
 * A single stateless Kotlin function that moves the given view to the front of its parent's
 * children and returns Unit.
 */
package callback;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Before the touch expander is first drawn it goes in front of the sliders, so it gets their touches. */
public final class ExpanderCallback implements Function1<View, Unit> {
    public static final ExpanderCallback INSTANCE = new ExpanderCallback();

    private ExpanderCallback() {
    }

    @Override
    public Unit invoke(View expander) {
        // As the last of its siblings, the view is drawn on top and is hit first by touches.
        expander.bringToFront();
        return Unit.INSTANCE;
    }
}

/*
 * An image button built on ButtonBinding whose enabled state also shows as opacity.
 */
package binding;

import android.app.Activity;
import android.view.View;

import contract.ImageButtonContract;

/** An image button of a layout: visibility, enabled state (a disabled one fades) and a tap action. */
public class ImageButtonBinding extends ButtonBinding<View> implements ImageButtonContract {

    public ImageButtonBinding(Activity activity, int id) {
        super(activity, id);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Full opacity when enabled and 0.4 when disabled, on top of what the superclass does.
        view.setAlpha(enabled ? 1f : 0.4f);
    }
}

package visibility;

import android.view.View;
import android.widget.ImageView;

public final class VisibilityUtils {
    private VisibilityUtils() {
    }

    /** Shows or hides a view: fading in {@code duration} ms while the screen is started, at once otherwise. */
    public static void animateVisibility(View view, boolean visible, boolean started, int duration) {
        view.animate().cancel();
        if (!started) {
            view.setAlpha(1f);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        if (visible) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).start();
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }

    /** Draws an arrow or icon in its active state (its drawable's activated look) or not. */
    public static void setActive(ImageView view, boolean active) {
        view.setActivated(active);
    }
}

package visibility;

import android.view.View;

public final class VisibilityUtils {
    private VisibilityUtils() {
    }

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
}

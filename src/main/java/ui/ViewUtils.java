package ui;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package ui;

import android.view.View;

import functions.Callback;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setClickAction(View view, Callback<?> action) {
        view.setOnClickListener(clicked -> action.call());
    }
}

package theme;

import android.content.Context;
import android.content.res.TypedArray;

import taxi222.driver.R;

/** The app's theme: its palette of colours, by index (see the theme_colors array). */
public final class ThemeManager {
    public static final Companion Companion = new Companion();
    public final Colors colors;

    private ThemeManager(Context context) {
        colors = new Colors(context);
    }

    public static final class Companion {
        public ThemeManager get(Context context) {
            return new ThemeManager(context);
        }
    }

    public static final class Colors {
        private final Context context;

        Colors(Context context) {
            this.context = context;
        }

        public int color(int index) {
            TypedArray palette = context.getResources().obtainTypedArray(R.array.theme_colors);
            int color = palette.getColor(index, 0);
            palette.recycle();
            return color;
        }
    }
}

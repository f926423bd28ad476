/*
 * Wraps the main palette of styling.Theme behind a Colors object reached through Companion.get.
 * Each get builds a new Theme and so reads all of its palettes from resources again, though only
 * the main palette is kept.
 */
package theme;

import android.content.Context;

import styling.Theme;

/** The app's theme as the payment screen reads it: styling.Theme's palette, by index. */
public final class ThemeManager {
    public static final Companion Companion = new Companion();
    public final Colors colors;

    private ThemeManager(Context context) {
        colors = new Colors(Theme.get(context).palette);
    }

    public static final class Companion {
        public ThemeManager get(Context context) {
            return new ThemeManager(context);
        }
    }

    public static final class Colors {
        private final Theme.Palette palette;

        Colors(Theme.Palette palette) {
            this.palette = palette;
        }

        public int color(int index) {
            // Index rules are those of Theme.Palette.getColor: an index outside the array throws.
            return palette.getColor(index);
        }
    }
}

/*
 * Builds the app's colour set from resources: each Palette copies a colour array into an int[],
 * and the tint is read as a single colour. get builds a new Theme on every call and reads all the
 * resources again.
 */
package styling;

import android.content.Context;
import android.content.res.TypedArray;

import taxi222.driver.R;

/** The app's colours: its own palette, those of the chat's outgoing and incoming messages, and the icons' tint. */
public final class Theme {
    public final Palette palette;
    public final Palette outgoingPalette;
    public final Palette incomingPalette;
    public final int tintColor;

    private Theme(Context context) {
        palette = new Palette(context, R.array.theme_palette);
        outgoingPalette = new Palette(context, R.array.theme_outgoing_palette);
        incomingPalette = new Palette(context, R.array.theme_incoming_palette);
        tintColor = context.getColor(R.color.theme_tint);
    }

    public static Theme get(Context context) {
        return new Theme(context);
    }

    public static final class Palette {
        private final int[] colors;

        Palette(Context context, int arrayRes) {
            TypedArray array = context.getResources().obtainTypedArray(arrayRes);
            colors = new int[array.length()];
            for (int i = 0; i < colors.length; i++) {
                // An entry that is not a colour gives 0 instead.
                colors[i] = array.getColor(i, 0);
            }
            // The TypedArray must be recycled after use; the colours were copied out first, so
            // nothing reads it afterwards.
            array.recycle();
        }

        public int getColor(int index) {
            // An index outside the array throws ArrayIndexOutOfBoundsException.
            return colors[index];
        }
    }
}

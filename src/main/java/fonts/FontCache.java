/*
 * Only a static HashMap from asset path to Typeface; callers fill and read it.
 */
package fonts;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Typefaces loaded from the app's assets, by asset path, loaded once. */
public final class FontCache {
    public static final Map<String, Typeface> typefaces = new HashMap<>();

    private FontCache() {
    }
}

/*
 * Wraps a drawable resource id, and data() hands it back boxed as an Integer, so readers must cast
 * it.
 */
package values;

/** An icon shown as a value, such as a country's flag: its drawable resource. */
public final class IconValue {
    private final int drawableResId;

    public IconValue(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public Object data() {
        return drawableResId;
    }
}

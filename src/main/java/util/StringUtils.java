/*
 * Trims text and turns null, empty or all-blank input into null, so callers have only one case to
 * test.
 */
package util;

public final class StringUtils {
    private StringUtils() {
    }

    public static String clean(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}

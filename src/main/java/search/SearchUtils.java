/*
 * Strips accents by splitting characters into base letters and marks, dropping the marks, then
 * trimming. "Zoë " gives "Zoe", and a blank query gives null.
 */
package search;

import java.text.Normalizer;

public final class SearchUtils {
    private SearchUtils() {
    }

    public static String normalize(String query) {
        String plain = Normalizer.normalize(query, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
        return plain.isEmpty() ? null : plain;
    }
}

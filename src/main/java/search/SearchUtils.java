package search;

import java.text.Normalizer;

public final class SearchUtils {
    private SearchUtils() {
    }

    /** The query without accents and outer spaces, or null when nothing is left to search for. */
    public static String normalize(String query) {
        String plain = Normalizer.normalize(query, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
        return plain.isEmpty() ? null : plain;
    }
}

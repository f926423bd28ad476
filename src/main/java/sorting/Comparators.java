/*
 * Two shared comparators over integer pairs that order them by the first value only.
 */
package sorting;

import androidx.core.util.Pair;

import java.util.Comparator;

/** Orders of (start, count) ranges: inserts go first to last, removals last to first, so the starts hold. */
public final class Comparators {
    public static final Comparator<Pair<Integer, Integer>> INSERT_ORDER = Comparator.comparing(range -> range.first);
    /**
     * Example: removing (5, 2) before (2, 1) leaves the second start valid, while removing (2, 1)
     * first would shift the other range down by one.
     */
    public static final Comparator<Pair<Integer, Integer>> REMOVE_ORDER = INSERT_ORDER.reversed();

    private Comparators() {
    }
}

package sorting;

import androidx.core.util.Pair;

import java.util.Comparator;

/**
 * Orders of (start, count) ranges of a list: inserted ranges go in from the first, so each start holds; removed ones
 * go out from the last, so the starts before them hold.
 */
public final class Comparators {
    public static final Comparator<Pair<Integer, Integer>> INSERT_ORDER = Comparator.comparing(range -> range.first);
    public static final Comparator<Pair<Integer, Integer>> REMOVE_ORDER = INSERT_ORDER.reversed();

    private Comparators() {
    }
}

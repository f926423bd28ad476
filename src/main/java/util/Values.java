/*
 * Returns the value unless it is null, and only then calls the supplier, whose result may itself
 * be null.
 */
package util;

import java.util.function.Supplier;

public final class Values {
    private Values() {
    }

    public static <T> T orElseGet(T value, Supplier<T> supplier) {
        return value != null ? value : supplier.get();
    }
}

/*
 * Builds the flat row list of a sectioned list in call order. header adds a row with no id and
 * item adds a row with an id, each keeping its binder untyped; indexOf finds an item row's
 * position by its id.
 */
package list;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The rows of a sectioned list: section headers and items, each with its row type and what fills its holder. */
public final class ListData<H, J, T extends Enum<T>> {
    public final List<Row> rows = new ArrayList<>();

    public static final class Row {
        public final Enum<?> type;
        /**
         * Null on header rows; TransactionListView tells headers from items by this.
         */
        public final String id;
        public final Consumer<Object> binder;

        Row(Enum<?> type, String id, Consumer<Object> binder) {
            this.type = type;
            this.id = id;
            this.binder = binder;
        }
    }

    @SuppressWarnings("unchecked")
    public ListData<H, J, T> header(T type, Consumer<H> binder) {
        rows.add(new Row(type, null, (Consumer<Object>) binder));
        return this;
    }

    @SuppressWarnings("unchecked")
    public ListData<H, J, T> item(T type, String id, Consumer<J> binder) {
        rows.add(new Row(type, id, (Consumer<Object>) binder));
        return this;
    }

    public int indexOf(String id) {
        for (int i = 0; i < rows.size(); i++) {
            // Calling equals on the argument skips the null ids of headers, but a null argument
            // throws. Duplicate ids return the first match; -1 means there is no match.
            if (id.equals(rows.get(i).id)) {
                return i;
            }
        }
        return -1;
    }
}

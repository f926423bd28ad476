/*
 * Holds a presenter's items untyped together with two callbacks: bind passes the item at a
 * position and a row to the binder, and click passes that item to onClick. setItems must run
 * before bind or click, and positions index into its copy.
 */
package ld;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** A presenter's list: the row count, how a row is filled, what a tap does. */
public class CallbackList<TRow> {
    private final List<Object> items = new ArrayList<>();
    private final BiConsumer<Object, TRow> binder;
    private final Consumer<Object> onClick;

    /**
     * These casts erase TItem, so setItems must be given items of the type the callbacks expect. A
     * mismatch only shows up as a ClassCastException inside a callback.
     */
    @SuppressWarnings("unchecked")
    public <TItem> CallbackList(BiConsumer<TItem, TRow> binder, Consumer<TItem> onClick) {
        this.binder = (BiConsumer<Object, TRow>) binder;
        this.onClick = (Consumer<Object>) onClick;
    }

    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public int size() {
        return items.size();
    }

    public void bind(int position, TRow row) {
        binder.accept(items.get(position), row);
    }

    public void click(int position) {
        onClick.accept(items.get(position));
    }
}

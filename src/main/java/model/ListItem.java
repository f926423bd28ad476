/*
 * Pairs the data of a row with the code that draws it. An adapter needs only viewType to create a
 * view and bind to fill it.
 */
package model;

import java.util.function.BiConsumer;

/** A row of a list: its data, view type, how it fills its view and what a tap does. */
public class ListItem<TView, TData> {
    public final TData data;
    public final int viewType;
    /**
     * May be null. The chat rows pass null because they ignore taps.
     */
    public final Runnable onClick;
    private final BiConsumer<TView, TData> binder;

    public ListItem(TData data, int viewType, BiConsumer<TView, TData> binder, Runnable onClick) {
        this.data = data;
        this.viewType = viewType;
        this.binder = binder;
        this.onClick = onClick;
    }

    public void bind(TView view) {
        // binder is called directly, so it must not be null.
        binder.accept(view, data);
    }
}

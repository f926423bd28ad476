package model;

import java.util.function.BiConsumer;

/**
 * A row of a list: its data, its view type, how it fills a row's view ({@code TView}, the view interface that the
 * row's holder implements) and what a tap on the row does.
 */
public class ListItem<TView, TData> {
    public final TData data;
    public final int viewType;
    public final Runnable onClick;
    private final BiConsumer<TView, TData> binder;

    public ListItem(TData data, int viewType, BiConsumer<TView, TData> binder, Runnable onClick) {
        this.data = data;
        this.viewType = viewType;
        this.binder = binder;
        this.onClick = onClick;
    }

    public void bind(TView view) {
        binder.accept(view, data);
    }
}

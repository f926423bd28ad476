package model;

import java.util.function.BiConsumer;

/** A row of a list: its data, and how the data fills the row's views. */
public class ListItem<I, D> {
    public final D data;
    private final BiConsumer<I, D> binder;

    public ListItem(D data, BiConsumer<I, D> binder) {
        this.data = data;
        this.binder = binder;
    }

    public void bind(I row) {
        binder.accept(row, data);
    }
}

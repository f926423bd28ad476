/*
 * size gives the row count, and bind writes the data at a position into item.
 */
package data;

/** Rows that a list shows: how many, and what each writes into its row. */
public interface RecipientDataSource<T> {

    int size();

    void bind(int position, T item);
}

/*
 * setData hands over the whole data of type T, a tapped item reports its String id, and
 * scrollToItem moves the list to an id.
 */
package contract;

import java.util.function.Consumer;

/** A list the presenter fills with its rows; a click on a row hands on the row's id. */
public interface TransactionListProvider<T> extends VisibilityContract {

    void setData(T data);

    void setOnItemClick(Consumer<String> listener);

    void scrollToItem(String itemId);
}

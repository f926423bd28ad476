/*
 * setItems hands the view the whole list of rows of type T in one call.
 */
package contract;

import java.util.List;

/** A list on a screen; the presenter sets its rows, which show at once. */
public interface ListContract<T> {

    void setItems(List<T> items);
}

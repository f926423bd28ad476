/*
 * The selection is a boxed Integer position in the list passed to setItems. getSelected reads it,
 * and the listener receives each position the driver picks.
 */
package contract;

import java.util.List;
import java.util.function.Consumer;

/** A choice of one item from a list: the items, the chosen one and who is told of a choice. */
public interface SearchTypeContract {

    void setItems(List<String> items);

    void setSelected(Integer position);

    Integer getSelected();

    void setSelectionListener(Consumer<Integer> listener);
}

package contract;

import java.util.List;

/** A view that offers a list of items. */
public interface ListContract<T> {

    void setItems(List<T> items);
}

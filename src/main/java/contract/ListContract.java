package contract;

import java.util.List;

/** A list on a screen filled by a presenter. */
public interface ListContract<T> {

    void setItems(List<T> items);
}

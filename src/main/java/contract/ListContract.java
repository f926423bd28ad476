package contract;

import java.util.List;

/** A list of a screen: the presenter hands it its rows. */
public interface ListContract<T> {
    void setItems(List<T> items);
}

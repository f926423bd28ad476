/*
 * select takes an index into the titles passed to setTabs, and the listener receives such indices
 * boxed as Integer.
 */
package widget;

import java.util.List;
import java.util.function.Consumer;

/** A row of tabs: their titles, the selected one, and a listener told of the driver's selection. */
public interface TabsWidget {
    void setTabs(List<String> titles);

    void select(int index);

    void setListener(Consumer<Integer> listener);
}

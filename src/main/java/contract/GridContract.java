/*
 * show hands the view the cell count, a binder called with each cell and its position, and a tap
 * callback given the position.
 */
package contract;

import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

/** A grid of cells: the presenter binds each cell's fields by its position; a tap on a cell hands its position on. */
public interface GridContract {
    void show(int count, BiConsumer<Object, Integer> binder, IntConsumer onClick);
}

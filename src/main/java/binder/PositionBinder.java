/*
 * An immutable pair naming a list row, its view kind and its position, both set once in the
 * constructor.
 */
package binder;

/** Which row of a list to fill: the list's kind of row (0 for a list of one kind) and the row's position. */
public final class PositionBinder {
    public final int kind;
    public final int position;

    public PositionBinder(int kind, int position) {
        this.kind = kind;
        this.position = position;
    }
}

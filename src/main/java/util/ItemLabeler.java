/*
 * Maps any item to the CharSequence a list row shows for it.
 */
package util;

/** The label a list shows for an item. */
public interface ItemLabeler {

    CharSequence label(Object item);
}

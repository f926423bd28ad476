/*
 * Generic callback whose onChange receives the new value of type T.
 */
package values;

/** Told of a value the driver changed. */
public interface Listener<T> {

    void onChange(T value);
}

/*
 * A generic holder of one value of type T, set once and final.
 */
package images;

/** Where an image is to be loaded from; screens that show only images they were given ignore it. */
public final class ImageSource<T> {
    public final T source;

    public ImageSource(T source) {
        this.source = source;
    }
}

/*
 * Two lifecycle hooks that take no arguments and return no result.
 */
package presentation;

/** A part of a screen's logic that its main presenter runs while the screen is bound. */
public interface Presenter {

    void start();

    void stop();
}

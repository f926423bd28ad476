/*
 * A view is attached and later detached. isCompleted reports when the actor is done, and
 * onScreenResumed does nothing unless overridden.
 */
package credit;

/** A screen's actor: the presenter that drives its view while the screen is bound to it. */
public interface CreditInfoState<TView> {

    void attach(TView view);

    void detach();

    boolean isCompleted();

    default void onScreenResumed() {
    }
}

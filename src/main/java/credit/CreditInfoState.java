package credit;

/** A screen's actor: the presenter that drives its view while the screen is bound to it. */
public interface CreditInfoState<TView> {

    void attach(TView view);

    void detach();

    /** True once the presenter has nothing more to do with its screen. */
    boolean isCompleted();

    /** Called each time the screen comes back to the front, as from a system page that the presenter opened. */
    default void onScreenResumed() {
    }
}

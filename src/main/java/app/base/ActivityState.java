/*
 * bound is set true by ActorConnection.connect and false by disconnect; dispatch and getPresenter
 * read it.
 */
package app.base;

import session.Session;

/** A screen's tie to the app: whether a presenter is bound to it, and the driver's session. */
public class ActivityState {
    public boolean bound;
    public final Session session;

    public ActivityState(Session session) {
        this.session = session;
    }
}

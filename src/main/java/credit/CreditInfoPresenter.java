/*
 * actorFor returns the actor for a given activity, and listeners returns the connections kept to
 * those actors.
 */
package credit;

import android.app.Activity;

import java.util.Collection;

import app.base.ActorConnection;

/** Where the screens' actors come from: it creates a screen's presenter and keeps the connections to it. */
public interface CreditInfoPresenter {

    CreditInfoState<?> actorFor(Activity screen);

    Collection<ActorConnection> listeners();
}

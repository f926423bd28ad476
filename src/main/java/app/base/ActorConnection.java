/*
 * connect takes the actor from the screen's component factory, or else asks the child manager,
 * then attaches the screen and marks it bound; disconnect undoes that once.
 */
package app.base;

import credit.CreditInfoPresenter;
import credit.CreditInfoState;
import factory.ComponentFactory;
import oa.ViewState;

/** Connects a screen to its actor, the presenter that the child manager creates for it. */
public class ActorConnection {
    public final BaseActivity<?, ?, ?> activity;
    public CreditInfoPresenter source;
    public Object pendingState;
    public Object callback;
    private CreditInfoState<Object> actor;

    public ActorConnection(BaseActivity<?, ?, ?> activity) {
        this.activity = activity;
    }

    public boolean isConnected() {
        return actor != null;
    }

    public CreditInfoState<Object> current() {
        return actor;
    }

    @SuppressWarnings("unchecked")
    public void connect(BaseActivity<?, ?, ?> screen, Object state) {
        source = screen.binding.app.childManager;
        ComponentFactory factory = screen.createComponentFactory();
        actor = (CreditInfoState<Object>) (factory != null ? factory.createActor() : source.actorFor(screen));
        // With no actor the screen stays unbound, and its dispatch drops every action.
        if (actor == null) {
            return;
        }
        pendingState = state;
        callback = actor;
        source.listeners().add(this);
        // Marked bound before attach, so an action dispatched during attach already reaches the
        // actor.
        screen.activityState.bound = true;
        actor.attach(screen);
        screen.onStateChanged(ViewState.Change.CONNECTED);
    }

    public void disconnect() {
        // A second call finds no actor and does nothing, so release after an earlier disconnect
        // changes nothing.
        if (actor != null) {
            activity.activityState.bound = false;
            actor.detach();
            actor = null;
            activity.onStateChanged(ViewState.Change.DISCONNECTED);
        }
    }
}

/*
 * Maps each screen class to a factory that builds its presenter when actorFor is called, and
 * starts screens from a context that is not an activity. Lookup uses the screen's exact class, so
 * a subclass of a registered screen gets null.
 */
package application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import app.base.ActorConnection;
import credit.CreditInfoPresenter;
import credit.CreditInfoState;

/** Creates each screen's presenter when the screen is created, and starts screens for the presenters. */
public class AndroidChildManager implements CreditInfoPresenter {
    private final Context context;
    /**
     * Registering the same class again replaces its factory.
     */
    private final Map<Class<?>, Function<Activity, CreditInfoState<?>>> presenters = new HashMap<>();
    private final Collection<ActorConnection> connections = new LinkedHashSet<>();
    public Activity launcher;

    public AndroidChildManager(Context context) {
        this.context = context;
    }

    public void register(Class<? extends Activity> screen, Supplier<CreditInfoState<?>> presenter) {
        // A Supplier ignores the screen, so it is wrapped into the Function form.
        presenters.put(screen, activity -> presenter.get());
    }

    public void register(Class<? extends Activity> screen, Function<Activity, CreditInfoState<?>> presenter) {
        presenters.put(screen, presenter);
    }

    @Override
    public CreditInfoState<?> actorFor(Activity screen) {
        Function<Activity, CreditInfoState<?>> presenter = presenters.get(screen.getClass());
        // Returns null for an unregistered screen; otherwise the factory runs again on every call.
        return presenter == null ? null : presenter.apply(screen);
    }

    @Override
    public Collection<ActorConnection> listeners() {
        // This is the live set, not a copy: changes made through it change this manager's set,
        // which drops duplicates and keeps insertion order.
        return connections;
    }

    public void attachLauncher(Activity activity) {
        launcher = activity;
    }

    public void start(Class<? extends Activity> screen) {
        start(new Intent(context, screen));
    }

    public void start(Intent intent) {
        // addFlags changes and returns the same intent; NEW_TASK is required to start an activity
        // from a context that is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

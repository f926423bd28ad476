/*
 * Made in the screen's onCreate, which reads App.of once; release, called from onDestroy, undoes
 * what ActorConnection.connect set up.
 */
package app.base;

import application.App;

/** What a screen is bound to: the app object, released with the screen. */
public class ActivityBinding {
    public final App app;
    private final BaseActivity<?, ?, ?> activity;

    public ActivityBinding(BaseActivity<?, ?, ?> activity) {
        this.activity = activity;
        this.app = App.of(activity);
    }

    public void release() {
        ActorConnection connection = activity.actorConnection;
        if (connection != null) {
            connection.disconnect();
            if (connection.source != null) {
                // Undoes the add made in connect, so the source no longer holds this screen's
                // connection.
                connection.source.listeners().remove(connection);
            }
        }
    }
}

/*
 * Watches the app's screens on behalf of one owner Activity: a lifecycle listener is registered
 * with the Application, runs the callback each time another Activity starts, and removes itself
 * when the owner is destroyed.
 */
package activityutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.function.Consumer;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void registerCallback(Activity owner, Consumer<Activity> callback) {
        Application application = owner.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Compared by identity, so the owner's own starts never reach the callback.
                // Example: the owner opens screen B, and B is passed in when it starts; on the
                // return to the owner, nothing is called.
                if (activity != owner) {
                    callback.accept(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == owner) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}

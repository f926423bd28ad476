/*
 * Reached from any Context through the registry field of the App instance. Services keeps each
 * registered Service in registration order. isRunning uses isInstance, so asking for a base type
 * is true when any subclass of it is running.
 */
package registry;

import android.app.Service;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

import application.App;

/** What the app has running: its services, from their start until they are destroyed. */
public final class Registry {
    private final Services services = new Services();

    public static Registry of(Context context) {
        return App.of(context).registry;
    }

    public Services services() {
        return services;
    }

    public static final class Services {
        /**
         * A second register of the same service is ignored, and one unregister removes it.
         */
        private final Set<Service> running = new LinkedHashSet<>();

        public void register(Service service) {
            running.add(service);
        }

        public void unregister(Service service) {
            running.remove(service);
        }

        public boolean isRunning(Class<? extends Service> type) {
            for (Service service : running) {
                if (type.isInstance(service)) {
                    return true;
                }
            }
            return false;
        }
    }
}

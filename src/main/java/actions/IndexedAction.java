package actions;

import android.app.Service;

import registry.Registry;

/** 14: a service that has started is entered in the app's registry. */
public final class IndexedAction implements Runnable {
    public final Object owner;
    public final int index;

    public IndexedAction(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 14) {
            Service service = (Service) owner;
            Registry.of(service).services().register(service);
        }
    }
}

/*
 * When run, queues the action on the view's message queue instead of running it, whatever the
 * index; the action later runs on the UI thread.
 */
package mainscreen;

import android.view.View;

/** 0: runs the action through the view's own queue, so it runs once the view is laid out. */
public final class PostRunnable implements Runnable {
    public final View view;
    public final Runnable action;
    public final int index;

    public PostRunnable(View view, Runnable action, int index) {
        this.view = view;
        this.action = action;
        this.index = index;
    }

    @Override
    public void run() {
        view.post(action);
    }
}

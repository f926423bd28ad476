/*
 * Keeps at most one bottom bar on screen and queues the rest in arrival order, each with the
 * callback to run when it is dismissed. show displays a bar at once when nothing is showing and
 * otherwise queues it. dismiss hides the current bar, runs its callback, then shows the next
 * waiting bar.
 */
package com.lanviren.taxi.android.presentation.widget.bottombar;

import android.app.Activity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayDeque;
import java.util.Queue;

import barlayout.BottomBar;

/** The bars at the bottom of a screen's layout: one shows at a time, the others wait their turn. */
public class BottomBarManager {
    public final CoordinatorLayout layout;
    public final BarQueue barQueue = new BarQueue();

    public BottomBarManager(CoordinatorLayout layout, Activity activity) {
        this.layout = layout;
    }

    public static class Action {
        public final String text;
        public final Runnable action;

        public Action(String text, Runnable action) {
            this.text = text;
            this.action = action;
        }
    }

    public static class BarQueue {
        private final Queue<BottomBar> waiting = new ArrayDeque<>();
        private final Queue<Runnable> waitingDismissals = new ArrayDeque<>();
        private BottomBar showing;
        private Runnable onDismiss;

        public void show(BottomBar bar, Runnable onDismiss) {
            if (showing == null) {
                showing = bar;
                this.onDismiss = onDismiss;
                bar.show();
            } else {
                waiting.add(bar);
                // ArrayDeque rejects null, so a missing callback is queued as a no-op, which keeps
                // both queues the same length and in step.
                waitingDismissals.add(onDismiss == null ? () -> { } : onDismiss);
            }
        }

        public void dismiss() {
            if (showing == null) {
                return;
            }
            showing.hide();
            // State is cleared before the callback runs, so a bar shown from inside the callback
            // takes the free slot. The bar that was next in line then goes to the back of the
            // queue.
            Runnable dismissed = onDismiss;
            showing = null;
            onDismiss = null;
            if (dismissed != null) {
                dismissed.run();
            }
            if (!waiting.isEmpty()) {
                show(waiting.remove(), waitingDismissals.remove());
            }
        }
    }
}

/*
 * Moves a sheet view vertically between two Y positions that subclasses compute. expand and
 * collapse record the target in expanded and animate there; settle jumps to the recorded target at
 * once; setVisible resets a portrait sheet to collapsed when it reappears.
 */
package binding;

import android.app.Activity;
import android.view.View;

import clicks.ClickAdapter;
import contract.SheetContract;

/** A layout sheet that slides between its collapsed and expanded positions. */
public abstract class SheetBinding<V extends View> implements SheetContract {
    public final V boundView;
    /**
     * Animation length given to ViewPropertyAnimator, in milliseconds.
     */
    public final int duration;
    public boolean portrait;
    public boolean expanded;

    public SheetBinding(V view, boolean portrait, int duration) {
        this.boundView = view;
        this.portrait = portrait;
        this.duration = duration;
    }

    public SheetBinding(Activity activity, int id, int duration) {
        // Sheets made from an activity id start with portrait false, so setVisible never resets
        // them until portrait is set.
        this(activity.<V>findViewById(id), false, duration);
    }

    public abstract float getCollapsedY();

    public abstract float getExpandedY();

    @Override
    public void expand() {
        expanded = true;
        boundView.animate().y(getExpandedY()).setDuration(duration).start();
    }

    @Override
    public void collapse() {
        expanded = false;
        boundView.animate().y(getCollapsedY()).setDuration(duration).start();
    }

    public void settle() {
        // Cancelling first stops a running animation from overwriting the position set on the next
        // line.
        boundView.animate().cancel();
        boundView.setY(expanded ? getExpandedY() : getCollapsedY());
    }

    @Override
    public void setVisible(boolean visible) {
        // Only on a change from hidden to shown, so a sheet already showing keeps its state; the
        // reset snaps without animation.
        if (visible && portrait && boundView.getVisibility() != View.VISIBLE) {
            expanded = false;
            boundView.setY(getCollapsedY());
        }
        boundView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClick(Runnable action) {
        boundView.setOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

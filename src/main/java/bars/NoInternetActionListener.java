/*
 * Click handler for a bar's action button: it runs the action, then, for bars made with
 * dismissOnAction, dismisses through the manager's bar queue rather than through bar.hide().
 */
package bars;

import android.view.View;

import com.lanviren.taxi.android.presentation.widget.bottombar.BottomBarManager;

import barlayout.BottomBar;

/** A tap on a bar's action button: runs the action, then takes the bar away if the bar goes with its action. */
public class NoInternetActionListener implements View.OnClickListener {
    private final BottomBarManager manager;
    private final BottomBar bar;
    private final BottomBarManager.Action action;

    public NoInternetActionListener(BottomBarManager manager, BottomBar bar, BottomBarManager.Action action) {
        this.manager = manager;
        this.bar = bar;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The action always runs first, even when the bar then goes away.
        action.action.run();
        if (bar.dismissOnAction) {
            manager.barQueue.dismiss();
        }
    }
}

/*
 * Binds the activity's toolbar, found by the toolbar id, and sends taps on its navigation icon to
 * the given action.
 */
package binding;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import clicks.ClickAdapter;
import contract.ToolbarContract;
import taxi222.driver.R;

/** The layout's toolbar: its navigation icon runs the action set. */
public class ToolbarBinding implements ToolbarContract {
    public final Toolbar toolbar;

    public ToolbarBinding(Activity activity) {
        this.toolbar = activity.findViewById(R.id.toolbar);
    }

    @Override
    public void setOnNavigation(Runnable action) {
        // A null action removes the navigation click listener; otherwise the action is wrapped in
        // a ClickAdapter.
        toolbar.setNavigationOnClickListener(action == null ? null : new ClickAdapter(action));
    }
}

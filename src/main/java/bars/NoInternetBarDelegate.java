/*
 * Holds the screen's bar manager for the no-internet bar contract, with no other state or
 * behaviour.
 */
package bars;

import com.lanviren.taxi.android.presentation.widget.bottombar.BottomBarManager;

import contract.NoInternetBarContract;

/** The no-internet bar of a screen, shown in the screen's bar queue. */
public class NoInternetBarDelegate implements NoInternetBarContract {
    public final BottomBarManager manager;

    public NoInternetBarDelegate(BottomBarManager manager) {
        this.manager = manager;
    }
}

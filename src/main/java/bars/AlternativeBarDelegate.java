/*
 * Only holds the screen's bar manager for users of this contract; it adds no behaviour of its own.
 */
package bars;

import com.lanviren.taxi.android.presentation.widget.bottombar.BottomBarManager;

import contract.BarDelegate;

/** The other bars of a screen, shown in the screen's bar queue. */
public class AlternativeBarDelegate implements BarDelegate {
    public final BottomBarManager manager;

    public AlternativeBarDelegate(BottomBarManager manager) {
        this.manager = manager;
    }
}

/*
 * It has no view, so text, enabled state and visibility are ignored and only the click action is
 * kept.
 */
package binding;

import contract.ButtonContract;

/** A screen's way back (the back key, the toolbar's arrow) as a button: a click runs the back action set on it. */
public class BackButtonNavigation implements ButtonContract {
    public Runnable onBack;

    @Override
    public void setValue(String text) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setOnClick(Runnable action) {
        onBack = action;
    }

    /**
     * Returns whether an action ran: false until setOnClick supplies one, and false again after
     * setOnClick(null).
     */
    public boolean click() {
        if (onBack == null) {
            return false;
        }
        onBack.run();
        return true;
    }
}

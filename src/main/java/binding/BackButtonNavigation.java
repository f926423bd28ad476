package binding;

import contract.ButtonContract;

/** The toolbar's back (or close) navigation: the screen shows or hides its icon; press runs the action set. */
public abstract class BackButtonNavigation implements ButtonContract {
    public Runnable onBack;

    @Override
    public void setValue(String text) {
    }

    @Override
    public void setOnClick(Runnable action) {
        onBack = action;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    /** The navigation icon or the system back was pressed. */
    public void press() {
        if (onBack != null) {
            onBack.run();
        }
    }
}

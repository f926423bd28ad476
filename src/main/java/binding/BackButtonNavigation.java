package binding;

import contract.ButtonContract;

/** The screen's way back (toolbar arrow or close icon, back key): a click runs the presenter's action. */
public class BackButtonNavigation implements ButtonContract {
    private Runnable action;
    private boolean enabled = true;

    /** Shows or hides the toolbar's icon; screens with an icon override it. */
    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setOnClick(Runnable action) {
        this.action = action;
    }

    public void click() {
        if (enabled && action != null) {
            action.run();
        }
    }
}

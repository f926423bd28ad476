package contract;

/** A button on a screen: its label, whether it shows and can be pressed, and what a press does. */
public interface ButtonContract extends TextContract {

    void setEnabled(boolean enabled);

    /** The action a press runs; null for none. */
    void setOnClick(Runnable action);
}

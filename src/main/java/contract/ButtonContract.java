package contract;

/** A button: its label, whether it shows and takes clicks, and what a click runs. */
public interface ButtonContract extends TextContract {
    void setEnabled(boolean enabled);

    void setOnClick(Runnable action);
}

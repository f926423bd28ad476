package contract;

/** A button of a screen: its label and state come from the presenter, and its clicks go to it. */
public interface ButtonContract {
    void setValue(String label);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setOnClick(Runnable action);
}

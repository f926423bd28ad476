package contract;

/** A button on a screen: its label, its state and what a tap on it does. */
public interface ButtonContract {

    void setValue(String text);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setOnClick(Runnable action);
}

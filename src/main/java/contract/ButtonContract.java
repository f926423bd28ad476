package contract;

/** A button: its label, what a click does, whether it can be pressed and whether it shows. */
public interface ButtonContract {

    void setValue(String text);

    void setOnClick(Runnable action);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}

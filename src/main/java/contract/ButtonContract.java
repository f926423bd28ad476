package contract;

/** A button as its presenter sees it: its label, state, visibility and what a click does. */
public interface ButtonContract {

    void setValue(String text);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setOnClick(Runnable action);
}

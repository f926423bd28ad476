package contract;

/** A text as its presenter sees it: its value, hint, state and visibility. */
public interface TextContract {

    void setHint(String hint);

    void setEnabled(boolean enabled);

    void setValue(Object value);

    void setVisible(boolean visible);
}

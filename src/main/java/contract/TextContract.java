package contract;

/** A text on a screen, as its presenter sets it. */
public interface TextContract {

    void setHint(String hint);

    void setEnabled(boolean enabled);

    void setValue(Object value);

    void setVisible(boolean visible);
}

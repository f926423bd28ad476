package contract;

/** A text of a screen that its presenter fills. */
public interface TextContract<T> {

    void setHint(String hint);

    void setEnabled(boolean enabled);

    void setValue(T value);

    void setVisible(boolean visible);
}

package contract;

/** A text of a screen that its presenter fills. */
public interface TextContract {
    void setValue(String value);

    void setVisible(boolean visible);
}

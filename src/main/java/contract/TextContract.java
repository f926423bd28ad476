package contract;

/** A text on a screen that a presenter fills and shows or hides. */
public interface TextContract {

    void setValue(String value);

    void setVisible(boolean visible);
}

package contract;

/** A block of a screen (a title, a header, a progress) that its presenter shows or hides. */
public interface HeaderContract {
    void setText(String text);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}

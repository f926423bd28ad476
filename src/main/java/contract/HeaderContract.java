package contract;

/** A part of a screen that shows or hides, such as a progress bar, a title or a header with its text. */
public interface HeaderContract {

    void setVisible(boolean visible);

    void setText(String text);
}

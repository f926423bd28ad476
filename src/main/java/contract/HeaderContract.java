package contract;

/** A part of a screen that shows or hides, such as a progress bar, and may carry a text. */
public interface HeaderContract extends ProgressContract {

    void setText(String text);
}
